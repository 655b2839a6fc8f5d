/*
 * Holds one filter group for the classroom screen: a title and a list of options, each option with
 * a title, a value and whether it is chosen. The plain getters and setters let a JSON mapper fill
 * the group and its options.
 */
package com.belrario.optionalexam.bean;

import java.util.List;

/**
 * 课堂筛选：一组筛选项
 */
public class ClassroomScreenBean {
    private String title;
    private List<TypesBean> types;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * One option inside the group, mapped with the same getters and setters.
     */
    public static class TypesBean {
        private String title;
        private String value;
        /**
         * Defaults to false when the source has no such field, and nothing in this class changes
         * it.
         */
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
