/*
 * Holds string keys that identify EventBus events passed between screens.
 */
package com.belrario.optionalexam.constant;

public class EventBusConsts {

    /**
     *选择分类跳转选择页面eventbus_code
     * */
    public final static String SELECT_THE_CLASSIFICATION_PAGE = "select_the_classification_page";
}
