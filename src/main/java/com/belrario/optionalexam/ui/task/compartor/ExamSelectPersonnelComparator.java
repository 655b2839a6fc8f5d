package com.belrario.optionalexam.ui.task.compartor;

import com.belrario.optionalexam.bean.ExamSelectPersonnelBean;

import java.util.Comparator;

/**
 *
 * 类描述：通讯录比较器功能
 */
public class ExamSelectPersonnelComparator implements Comparator<ExamSelectPersonnelBean.DataEntity> {
    @Override
    public int compare(ExamSelectPersonnelBean.DataEntity o1, ExamSelectPersonnelBean.DataEntity o2) {
        // Entries whose sort letter is "#" are placed after all others; other entries compare their
        // letters alphabetically.
        if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? (o2.getSortLetters().equals("#") ? 0 : 1) : -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
