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
        // An entry whose sort letter is "#" yields -1 on either side; other entries compare their
        // letters alphabetically.
        if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("#")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
