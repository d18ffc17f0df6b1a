/*
 * Turns a list of Android runtime permission strings into a short list of localized group labels
 * for dialog text. Each group gets one label, however many of its permissions appear.
 */
package com.valroren.cleaner.permission;

import android.Manifest;
import android.content.Context;

import com.clean.superapp.master.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission name tool.
 *
 */
public class PermissionNames {

    /**
     * Translate the permission name item to the permission name text with Resources.
     *
     * @param permission must be the permission item.
     *
     * @return The permission name text.
     */
    public static List<String> toPermissionLabels(Context context, List<String> permission) {
        // Labels keep the order in which each group first appears: [READ_CONTACTS, CAMERA,
        // GET_ACCOUNTS] gives the contacts label, then the camera label, two entries in all.
        List<String> labels = new ArrayList<>();
        // A null list throws NullPointerException here, and a null element throws it at the switch
        // on a String.
        for (String per : permission) {
            switch (per) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    final String calendar = context.getString(R.string.permission_name_calendar);
                    // The contains check keeps a group's label from being added twice when several
                    // of its permissions are requested.
                    if(!labels.contains(calendar)) {
                        labels.add(calendar);
                    }
                    break;
                case Manifest.permission.CAMERA:
                    // Camera takes its text from R.string.camera rather than from a
                    // permission_name_ resource.
                    final String camera = context.getString(R.string.camera);
                    if(!labels.contains(camera)) {
                        labels.add(camera);
                    }
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    final String contacts = context.getString(R.string.permission_name_contacts);
                    if(!labels.contains(contacts)) {
                        labels.add(contacts);
                    }
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    final String location = context.getString(R.string.permission_name_location);
                    if(!labels.contains(location)) {
                        labels.add(location);
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    final String microphone = context.getString(R.string.permission_name_microphone);
                    if(!labels.contains(microphone)) {
                        labels.add(microphone);
                    }
                    break;
                // Six phone and call-log permissions all share the phone label.
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                final String phone = context.getString(R.string.permission_name_phone);
                if(!labels.contains(phone)) {
                    labels.add(phone);
                }
                    break;
                case Manifest.permission.BODY_SENSORS:
                    final String sensor = context.getString(R.string.permission_name_sensors);
                    if(!labels.contains(sensor)) {
                        labels.add(sensor);
                    }
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    final String sms = context.getString(R.string.permission_name_sms);
                    if(!labels.contains(sms)) {
                        labels.add(sms);
                    }
                    break;
                // Storage is the last case, so it needs no break. Any permission not listed, such
                // as INTERNET, matches no case and adds nothing.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    final String storage = context.getString(R.string.permission_name_storage);
                    if(!labels.contains(storage)) {
                        labels.add(storage);
                    }
            }
        }
        // An empty or fully unrecognised input returns an empty list.
        return labels;
    }
}
