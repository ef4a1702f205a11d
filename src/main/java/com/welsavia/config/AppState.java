package com.welsavia.config;

import com.welsavia.common.event.ProductEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the service forms, the product picker and the works pages while the app runs.
 */
public class AppState {
    /**
     * The products picked for the service being written (at most three). The forms fill it before
     * opening the picker, the picker adds and removes on each tick, the product lists read it to
     * tick their rows. The three names are the one list.
     */
    public static final List<ProductEvent> selectedProducts = new ArrayList<>();
    public static final List<ProductEvent> choiceProducts = selectedProducts;
    public static final List<ProductEvent> selectedChoices = selectedProducts;

    /** "user_center" while an upload was started from the works centre, else "". */
    public static String fromPage = "";
    /** "choice_product" while an upload was started from the product picker, else "". */
    public static String uploadFrom = "";
}
