/*
 * Holds what one card shows: title, content and description strings plus background and icon
 * resource ids, selected by a type code. create fills these for codes 0 to 3, covering clean,
 * booster, cooldown and battery, the same codes CardActionDispatcher routes to onClean, onBoost,
 * onCooldown and onSaveBattery. createList builds one card for each code in a list. Strings are
 * resolved through the given Context when the card is created.
 */
package com.valroren.cleaner.model;

import android.content.Context;

import com.clean.superapp.master.R;

import java.util.ArrayList;
import java.util.List;

public class CardItem {
    private String title;
    private String content;
    /**
     * Holds a drawable resource id, not a color value.
     */
    private int background;
    /**
     * Holds a mipmap resource id, loaded from R.mipmap in create.
     */
    private int icon;
    private String describe;
    /**
     * The same code a dispatcher uses to pick the card's action.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * For any code outside 0 to 3, the card keeps that type but has null strings and zero resource
     * ids.
     */
    public static CardItem create(int type, Context context) {
        CardItem cardItem = new CardItem();
        cardItem.setType(type);
        // Codes 0 and 2 get the red background, and codes 1 and 3 get the blue one.
        switch (type) {
            case 0:
                cardItem.setTitle(context.getString(R.string.card_title_clean));
                cardItem.setContent(context.getString(R.string.card_content_clean));
                cardItem.setDescribe(context.getString(R.string.card_exe_describe));
                cardItem.setBackground(R.drawable.card_left_red);
                cardItem.setIcon(R.mipmap.card_icon_clean);
                break;
            case 1:
                cardItem.setTitle(context.getString(R.string.card_title_booster));
                cardItem.setContent(context.getString(R.string.card_content_booster));
                cardItem.setDescribe(context.getString(R.string.card_exe_describe_booster));
                cardItem.setBackground(R.drawable.card_left_blue);
                cardItem.setIcon(R.mipmap.ui_feiji);
                break;
            case 2:
                cardItem.setTitle(context.getString(R.string.card_title_cooldown));
                cardItem.setContent(context.getString(R.string.card_content_cooldown));
                cardItem.setDescribe(context.getString(R.string.card_exe_describe_cooldown));
                cardItem.setBackground(R.drawable.card_left_red);
                cardItem.setIcon(R.mipmap.card_icon_cooldown);
                break;
            case 3:
                cardItem.setTitle(context.getString(R.string.card_title_battery));
                cardItem.setContent(context.getString(R.string.card_content_battery));
                cardItem.setDescribe(context.getString(R.string.card_exe_describe_battery));
                cardItem.setBackground(R.drawable.card_left_blue);
                cardItem.setIcon(R.mipmap.card_icon_battery);
                break;
        }
        return cardItem;
    }

    /**
     * The types list holds type codes. Output order follows input order, and an empty list gives
     * an empty list. A null element throws NullPointerException when unboxed for create.
     */
    public static List<CardItem> createList(List<Integer> types, Context context) {
        // A new list is built on every call, so callers may change it freely.
        List<CardItem> items = new ArrayList<>();
        for(Integer type: types) {
            items.add(create(type, context));
        }
        return items;
    }
}
