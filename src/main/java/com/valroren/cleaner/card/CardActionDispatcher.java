package com.valroren.cleaner.card;

public class CardActionDispatcher {
    public interface CardActions {
        void onFirst();

        void onSecond();

        void onThird();

        void onFourth();
    }

    /**
     * Routes type codes 0 to 3 to onFirst through onFourth, and any other code calls nothing. The
     * callback must be non-null for those four codes.
     */
    public static void dispatch(int type, CardActions callback) {
        switch (type) {
            case 0:
                callback.onFirst();
                break;
            case 1:
                callback.onSecond();
                break;
            case 2:
                callback.onThird();
                break;
            case 3:
                callback.onFourth();
                break;
        }
    }
}
