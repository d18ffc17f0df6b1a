package com.valroren.cleaner.card;

public class CardActionDispatcher {
    public interface CardActions {
        void onClean();

        void onBoost();

        void onCooldown();

        void onSaveBattery();
    }

    /**
     * Routes type codes 0 to 3 to onClean, onBoost, onCooldown and onSaveBattery, and any other
     * code calls nothing. The callback must be non-null for those four codes.
     */
    public static void dispatch(int type, CardActions callback) {
        switch (type) {
            case 0:
                callback.onClean();
                break;
            case 1:
                callback.onBoost();
                break;
            case 2:
                callback.onCooldown();
                break;
            case 3:
                callback.onSaveBattery();
                break;
        }
    }
}
