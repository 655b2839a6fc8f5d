/*
 * Lets the user pick a role, then an exam dimension under that role, then a chapter under that
 * dimension, and returns the combined choice as a TaskExamContentBean to the caller. Each pick
 * opens CheckOperationActivity with a type of 1, 2 or 3, the id chosen at the level above as
 * parentId, and the current selection map. onActivityResult reads the returned map back, rebuilds
 * the label and the comma-joined id through the append helpers, and clears the lower levels when a
 * higher level changes. The three selection maps and CheckOperationActivity.questionbankMap are
 * static, so they are shared across instances and with that activity; onDestroy empties them.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.QuestionsOptionBean;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.bean.SwitchRoleBean;
import com.belrario.optionalexam.bean.TaskExamContentBean;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener itself, so one onClick dispatches the back button, the three picker
 * rows and the save button by view id.
 */
public class JkzOperationActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView img_back;
    /**
     * Reused for every picker launch and for the final result Intent.
     */
    private Intent intent;
    private RelativeLayout layout_top;
    private Context mContext;
    private RelativeLayout layout_role,layout_examcontentdimension,layout_chapter;
    private TextView tv_roledescribe, tv_examcontentdimension, tv_submit, tv_title, tv_chapter;
    /**
     * Mode read from the "type" extra, compared with ADD_EXAM_CONTENT and EDIT_EXAM_CONTENT; only
     * EDIT_EXAM_CONTENT makes initView prefill the three labels.
     */
    private int type;
    /**
     * Comma-joined ids of the current selections, rebuilt by the append helpers. An empty string
     * means that level has no selection, which blocks the next picker and the save button.
     */
    private String roleId = "", examdimesionalityId = "", chapterId = "";
    /**
     * chapterBean, kswdBean and roleBean hold the first entry of each selection map, captured by
     * the append helpers and copied into the result bean on save.
     */
    private RangeBean.ChapterListEntity chapterBean;
    private RangeBean.ChapterListEntity kswdBean;
    private SwitchRoleBean roleBean;
    //type == 0   添加考试内容  ;   type == 1  编辑考试内容
    private static Map<Integer, SwitchRoleBean> roleMap = new HashMap<>();//table为1  添加选定的角色集合
    /**
     * These static maps are keyed by Integer and are replaced, not merged, whenever an Intent or a
     * picker result delivers a new one; the empty HashMaps are only the starting value before
     * getIntentData assigns whatever the launching Intent carries.
     */
    public static Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap = new HashMap<>();     //三级范围的集合  , table为2
    public static Map<Integer, RangeBean.ChapterListEntity> chapterMap = new HashMap<>();     //三级范围的集合  , table为3


    /**
     * The values compared with the "type" extra; a missing extra reads as 0, the add mode.
     */
    public static final int ADD_EXAM_CONTENT = 0;
    public static final int EDIT_EXAM_CONTENT = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jkz_operation);
        mContext=this;
        // getIntentData must run before initView, because initView reads type and the maps it
        // assigns. findViewById must run before initView and initListener, which use the views it
        // looks up.
        getIntentData();
        findViewById();
        initView();
        initListener();
    }



    private void getIntentData() {
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type",0);
            roleMap=(Map<Integer,SwitchRoleBean>)getIntent().getSerializableExtra("roleMap");
            examDimesionalityMap=(Map<Integer,RangeBean.ChapterListEntity>)getIntent().getSerializableExtra("examDimesionalityMap");
            chapterMap=(Map<Integer,RangeBean.ChapterListEntity>)getIntent().getSerializableExtra("chapterMap");
            // Also assigns the static question-bank map held by CheckOperationActivity; it is sent
            // back with the result on save and emptied in onDestroy.
            CheckOperationActivity.questionbankMap=(Map)getIntent().getSerializableExtra("questionbankMap");

        }

    }

    @Override
    protected void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_role = (RelativeLayout) findViewById(R.id.layout_role);
        layout_examcontentdimension = (RelativeLayout) findViewById(R.id.layout_examcontentdimension);
        layout_chapter = (RelativeLayout) findViewById(R.id.layout_chapter);
        tv_roledescribe = (TextView) findViewById(R.id.tv_roledescribe);
        tv_examcontentdimension = (TextView) findViewById(R.id.tv_examcontentdimension);
        tv_chapter = (TextView) findViewById(R.id.tv_chapter);
        tv_submit = (TextView) findViewById(R.id.tv_green_submit);


    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText("添加考试内容");
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("保存");

        // In edit mode each label is filled from its map. Calling the append helpers here also
        // restores roleId, examdimesionalityId, chapterId and the first-entry beans, so the save
        // checks can pass without reopening the pickers. An empty map shows the please-select
        // prompt in the description color instead of the highlight color.
        if(type == EDIT_EXAM_CONTENT){
            if(roleMap.size() > 0){
                setText(appendRole(roleMap),R.color.color_E03236,tv_roledescribe);
            }else{
                setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_roledescribe);
            }

            if(chapterMap.size() > 0){
                setText(appendChapterId(chapterMap),R.color.color_E03236,tv_chapter);
            }else{
                setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_chapter);
            }

            if(examDimesionalityMap.size() > 0){
                setText(appendExamdimesionality(examDimesionalityMap),R.color.color_E03236,tv_examcontentdimension);
            }else{
                setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_examcontentdimension);
            }
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        layout_role.setOnClickListener(this);
        layout_examcontentdimension.setOnClickListener(this);
        layout_chapter.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_role:
                // Role picker: type 1 with an empty parentId because role is the top level; its
                // result comes back under request code 664.
                intent = new Intent(mContext,CheckOperationActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title", ((TextView)findViewById(R.id.tv_role_prompt)).getText().toString());
                intent.putExtra("parentId", "");
                intent.putExtra("roleMap",(Serializable) roleMap);
                startActivityForResult(intent,664);
                break;
            case R.id.layout_examcontentdimension:
                // The dimension picker is keyed by the chosen roles as its parent, so with no role
                // chosen only a toast appears; its result returns under 661.
                if(!StringUtils.isEmpty(roleId)) {
                    intent = new Intent(mContext,CheckOperationActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("title", ((TextView)findViewById(R.id.tv_examcontentdimension_prompt)).getText().toString());
                    intent.putExtra("parentId", roleId);
                    intent.putExtra("examDimesionalityMap",(Serializable) examDimesionalityMap);
                    startActivityForResult(intent,661);
                }else{
                    ToastUtils.showMessage("请选择角色",getApplicationContext());
                }

                break;
            case R.id.layout_chapter:
                // The chapter picker takes the dimension ids as parent and returns under 662;
                // without a dimension only a toast appears.
                if(!StringUtils.isEmpty(examdimesionalityId)) {
                    intent = new Intent(mContext,CheckOperationActivity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("title", ((TextView)findViewById(R.id.tv_chapter_prompt)).getText().toString());
                    intent.putExtra("parentId", examdimesionalityId);
                    intent.putExtra("chapterMap",(Serializable) chapterMap);
                    startActivityForResult(intent, 662);
                }else{
                    ToastUtils.showMessage("请选择考试纬度",getApplicationContext());
                }

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_green_submit:
                // Validation runs top-down (role, dimension, chapter), so the first missing level
                // is the one reported and nothing is returned.
                if (StringUtils.isEmpty(roleId)) {
                    ToastUtils.showMessage("请选择角色", getApplicationContext());
                } else if (StringUtils.isEmpty(examdimesionalityId)) {
                    ToastUtils.showMessage("请选择考试纬度", getApplicationContext());
                } else if (StringUtils.isEmpty(chapterId)) {
                    ToastUtils.showMessage("请选择章节", getApplicationContext());
                } else {
                    TaskExamContentBean taskExamContentBean = new TaskExamContentBean();
                    // Only the first selected role, dimension and chapter go into these
                    // single-value fields; the full maps are attached to the bean below.
                    if(roleBean != null){
                        taskExamContentBean.setSwitchRoleBean(roleBean);
                    }
                    if(kswdBean != null){
                        taskExamContentBean.setKswdListEntity(kswdBean);
                    }
                    if(chapterBean != null){
                        taskExamContentBean.setChapterListEntity(chapterBean);
                    }
                    QuestionsOptionBean questionsOptionBean = new QuestionsOptionBean(1,"系统题库");
                    taskExamContentBean.setRoleMap(roleMap);
                    taskExamContentBean.setExamDimesionalityMap(examDimesionalityMap);
                    taskExamContentBean.setChapterMap(chapterMap);
                    taskExamContentBean.setQuestionsOptionBean(questionsOptionBean);
                    // 编辑时带回所编辑行的位置，以便替换该行
                    taskExamContentBean.setPosition(getIntent().getIntExtra("position", 0));

                    // The Intent names ExamTaskActivity but is only handed to setResult, so it
                    // goes back to the activity that started this one for a result. The maps also
                    // travel as separate extras next to the bean.
                    intent = new Intent(mContext,ExamTaskActivity.class);
                    intent.putExtra("taskExamContentBean",taskExamContentBean);
                    intent.putExtra("examDimesionalityMap",(Serializable)examDimesionalityMap);
                    intent.putExtra("questionbankMap",(Serializable) CheckOperationActivity.questionbankMap);
                    intent.putExtra("roleMap",(Serializable)roleMap);
                    intent.putExtra("chapterMap",(Serializable) chapterMap);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins the names for the label and the ids into roleId, both comma-separated in map iteration
     * order, and keeps the first entry as roleBean. Example: entries {1: name A id 7, 2: name B id
     * 9} iterated in that order give "A,B", roleId "7,9" and roleBean the A entry. An empty map
     * returns "" and sets roleId to "" but leaves roleBean as it was.
     */
    private String appendRole(Map<Integer, SwitchRoleBean> map) {
        StringBuffer str = new StringBuffer();
        StringBuffer strRoleId = new StringBuffer();
        for (Integer key : map.keySet()) {
            // An empty label buffer marks the first entry, which is appended without a leading
            // comma.
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strRoleId.append(map.get(key).getId());
                roleBean = map.get(key);//保存考试要使用的角色
            } else {
                str.append("," + map.get(key).getName());
                strRoleId.append("," + map.get(key).getId());
            }
        }
        roleId = strRoleId.toString();
        return str.toString();
    }
    /**
     * Same joining as appendRole, but writes examdimesionalityId and kswdBean.
     */
    private String appendExamdimesionality(Map<Integer, RangeBean.ChapterListEntity> map) {
        StringBuffer str = new StringBuffer();
        StringBuffer strExamdimesionalityId = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strExamdimesionalityId.append(map.get(key).getId());
                kswdBean = map.get(key);//保存考试要使用的考试纬度
            } else {
                str.append("," + map.get(key).getName());
                strExamdimesionalityId.append("," + map.get(key).getId());
            }
        }
        examdimesionalityId = strExamdimesionalityId.toString();
        return str.toString();
    }
    /**
     * Same joining as appendRole, but writes chapterId and chapterBean.
     */
    private String appendChapterId(Map<Integer, RangeBean.ChapterListEntity> map) {
        StringBuffer str = new StringBuffer();
        StringBuffer strChapterId = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strChapterId.append(map.get(key).getId());
                chapterBean=map.get(key);//保存考试要使用的章节
            } else {
                str.append("," + map.get(key).getName());
                strChapterId.append("," + map.get(key).getId());
            }
        }
        chapterId = strChapterId.toString();
        return str.toString();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        // Results are handled whenever the picker returns an Intent; the request code picks which
        // level was edited.
        if (data != null) {
            bundle = data.getExtras();
            if (requestCode == 664) {   //保存选择的角色以及角色改变时处理其他的选项内容
                // The previous map is emptied before the returned one replaces it.
                roleMap.clear();
                roleMap = (Map<Integer, SwitchRoleBean>) bundle.getSerializable("roleMap");
                // appendRole runs inside the comparison for its side effect as well: it refreshes
                // roleId and roleBean from the new map. If the shown label differs from the new
                // joined names, the role changed, so the dimension and chapter labels, ids and
                // maps are reset because they belonged to the old role.
                if(!tv_roledescribe.getText().toString().trim().equals(appendRole(roleMap))){
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_examcontentdimension.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));
                    tv_examcontentdimension.setTextColor(getResources().getColor(R.color.text_color_describe));
                    chapterId ="";
                    examdimesionalityId ="";
                    if(chapterMap != null) chapterMap.clear();
                    if(examDimesionalityMap != null) examDimesionalityMap.clear();
                }
                if(roleMap.size() > 0){
                    setText(appendRole(roleMap),R.color.color_E03236,tv_roledescribe);
                }else{
                    setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_roledescribe);
                }

                // The role picker's result also carries the dimension and chapter maps, which are
                // read back the same way; here a changed dimension label resets the chapter.
                examDimesionalityMap.clear();
                examDimesionalityMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("examDimesionalityMap");
                if(!tv_examcontentdimension.getText().toString().trim().equals(appendExamdimesionality(examDimesionalityMap))) {
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));//重置章节状态
                    chapterId = "";
                    if (chapterMap != null) chapterMap.clear();
                }
                if(examDimesionalityMap.size() > 0){
                    setText(appendExamdimesionality(examDimesionalityMap),R.color.color_E03236,tv_examcontentdimension);
                }else{
                    setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_examcontentdimension);
                }
                // The chapter map is then taken from the same result and its label rebuilt.
                chapterMap.clear();
                chapterMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("chapterMap");
                if(chapterMap.size() > 0){
                    setText(appendChapterId(chapterMap),R.color.color_E03236,tv_chapter);
                }else{
                    setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_chapter);
                }
            } else if (requestCode == 662) {    //保存选择的章节

                // A chapter change needs no reset elsewhere, because chapter is the lowest level.
                chapterMap.clear();
                chapterMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("chapterMap");
                if(chapterMap.size() > 0){
                    setText(appendChapterId(chapterMap),R.color.color_E03236,tv_chapter);
                }else{
                    setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_chapter);
                }
            } else if (requestCode == 661) {  //保存选择的考试纬度  以及切换考试纬度时处理其他选项内容

                examDimesionalityMap.clear();
                examDimesionalityMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("examDimesionalityMap");
                // As with roles, the helper call also refreshes examdimesionalityId and kswdBean.
                // A changed dimension label means the chosen chapters no longer apply, so
                // chapterId and chapterMap are cleared.
                if (!tv_examcontentdimension.getText().toString().trim().equals(appendExamdimesionality(examDimesionalityMap))) {
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));//重置章节状态
                    chapterId = "";
                    if (chapterMap != null) chapterMap.clear();
                }
                if(examDimesionalityMap.size() > 0){
                    setText(appendExamdimesionality(examDimesionalityMap),R.color.color_E03236,tv_examcontentdimension);
                }else{
                    setText(getString(R.string.str_pleaseselect),R.color.text_color_describe,tv_examcontentdimension);
                }


            }


        }
    }

    /**
     * 设置textview的文字及文字颜色
     * @param str
     * @param textColor
     * @param textView
     */
    private void setText(String str,Integer textColor,TextView textView){
        textView.setText(str);
        // textColor is a color resource id, resolved here through the resources.
        textView.setTextColor(getResources().getColor(textColor));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The maps are static, so they outlive this activity unless cleared here; this also
        // empties the question-bank map held by CheckOperationActivity.
        if(roleMap != null)    roleMap.clear();
        if(examDimesionalityMap != null)    examDimesionalityMap.clear();
        if(chapterMap != null)    chapterMap.clear();
        if(CheckOperationActivity.questionbankMap != null)    CheckOperationActivity.questionbankMap.clear();
    }
}
