/*
 * Collects the app's shared constants. These include the five-digit method codes that pick an
 * operation on the remote service, the remote endpoints and download status strings, and the reply
 * codes. It also holds exam and task states, request codes for screen refreshes, and two
 * process-wide mutable flags. Nested classes group related values, which are read as
 * Constant.ReturnCode.SUCCESS and so on.
 */
package com.belrario.optionalexam.constant;

public class Constant {
    /**
     * Method codes are strings, not ints, so callers must compare them with equals rather than ==.
     * Equal text read from a reply is usually a different String object.
     */
    public static final String HAS_AUTHORITY_CODE = "50037";

    public static final String SEVICETIME_CODE = "50044";
    public static final String MEXAMTASKSUBMIT_CODE = "50050";
    public static final String SUBORDINATE_CODE = "50026";
    public static final String LOGIN_CODE = "50001";//登录
    public static final String TAG = "JJS_SSK";
    public static final String SSK_VERSION = "7";
    public static final String SSK_VERSION_NEW = "7";
    private static final String SSK_AICP = "/aicp/mainremote";
    public static final String QUERYNEWVERSION = "https://i.company.example/jjsapp/getVersion.json";//版本升级接口
    public static final String METHOD_CODE_EXAM_MAININFO = "50019";//考试主页面维度题库详情
    public static final String METHOD_CODE_EXAM_QUESTION = "50016";//交卷
    public static final String METHOD_CODE_EXERCISE_CHAPTER = "50017";//查询维度接口
    public static final String METHOD_CODE_EXERCISE_FEEDBACK = "50018";//题目反馈接口
    public static final String METHOD_CODE_EXERCISE_QUESTION = "50023";//查询标准试题接口
    public static final String METHOD_CODE_EXERCISE_SELECTION = "50024";//用户收藏题目
    public static final String METHOD_CODE_EXERCISE_SUBMIT = "50022";//交卷
    public static final String METHOD_CODE_EXERCISE_UPDATE = "50031";//用户收藏数据提交
    public static final String METHOD_CODE_EXERCISE_UPDATE_SUCCESS = "50034";//获取收藏题目列表
    public static final String METHOD_CODE_EXAM_START = "50025";
    public static final String METHOD_CODE_EXAM_SUBMIT = "50020";//交卷
    public static final String METHOD_CODE_EXAM_RECORDER = "50027";
    public static final String METHOD_CODE_EXAM_ERROR = "50057";//错考排查
    public static final String METHOD_CODE_EXAM_REMOVE = "50058";//免考用户
    public static final String METHOD_CODE_CURRENTPERSONALLROLES = "50041";
    public static final String METHOD_CODE_ROLELIST = "50042";
    public static final String METHOD_CODE_SYNTHESSCORE = "50043";
    public static final String USERINFO_CODE = "50011";//获取用户信息
    public static final String LOGININFO_CODE = "50010";//获取登录信息
    public static final String RANKINGLIST_CODE = "50015";//获取排名信息列表
    public static final String INTEGRALDETAILED_CODE = "50014";//获取积分详情页面的所有分类和规则
    public static final String DIMENSIONSCORE_CODE = "50012";//我的数据、维度得分
    public static final String SECURITY_CODE = "50018";//我的数据、提分帮手
    public static final String UNIFIED_URL = "https://i.company.example/aicp/mainremote";//测试环境
    public static final String URL = "https://coa.company.example/aicp/mainremote";//正式环境
    public static final String SUBMITDEDUCTMARKS_CODE = "50028";
    public static final String DEDUCTDETAILED_CODE = "50029";//查询扣分详情
    public static final String NEWSLIST_CODE = "50030";//新闻列表
    public static final String NEWINFORMATION_CODE = "50032";//新闻详情
    public static final String RANGE_CODE = "50035";
    public static final String STARTEXAMDATA_CODE = "50049";//我接收的考试和我发起的的 绑定的题库信息接口
    public static final String CHECKISSUBORDINATE_CODE = "50055";//是否管理者
    public static final String ISTWOMONTHSEMPLOYEE_CODE = "50056";//是否两月内入职员工
    public static final String QUARTERSCONDITION_CODE = "50052";//象限条件维度接口
    public static final String EXAMSELECTPERSONNEL_CODE = "50053";//象限条件筛选下级
    public static final String SAVEEXAMTASK_CODE = "50054";//保存考试任务
    public static final String ROLEORCHAPTERANDTKLIST_CODE = "50051";//象限条件维度接口
    public static final String MYRECEIVEDEXAMTASK_CODE = "50046";//查询我收到的考试任务列表
    public static final String MYLAUNCHEXAMTASK_CODE = "50045";//查询我发起的考试任务列表
    public static final String EXAMTASKDETAILS_CODE = "50048";//查看/取消考试任务
    public static final String EXAMDETAILS_CODE = "50047";//考试管理后台详情
    public static final String USER_IS_WORKER= "https://i.company.example/aicp/mainremote";
    /**
     * An Intent action string rather than a method code. It is matched by whichever Activity
     * declares this action.
     */
    public static final String ACTION_EXERCISE = "ssk.action.exercise";//开启练习的Activity
    public static final String EXERCISES_CHARPTER_CODE = "50068";//获取模拟题目->先获取章节

    public static final String VIDEO_IMAGETEXT_RECOMMEND_CODE = "50072";//获取推荐接口
    public static final String LEARNING_MODULE_CLASSIFICATION_CODE = "50073";//获取分类接口
    public static final String LEARNING_MODULE_CLASSIFICATIONS_CODE = "50078";//获取分类和推荐
    public static final String CLASSROOM_SCREEN_CODE = "50077";//课堂筛选
    public static final String CURRICULUM_COLLECTION_CODE = "50081";//课程是否被收藏
    public static final String DEL_CURRICULUM_COLLECTION_CODE = "50080";//删除课堂语音课程
    public static final String CURRICULUM_COMMENT_CODE = "50082";//课程评论相关
    public static final String LECTURER_CURRICULUM_CODE = "50085";//课程主讲人或讲师课程列表
    public static final String CHECK_LXXT_CODE = "50086";//这个地方作为卡片的id使用的branchId
    /**
     * Download status values are compared as text, so code that stores one and later checks it
     * must use these same constants.
     */
    public static final String DOWNLOAD_LOADING = "downloading";
    public static final String DOWNLOAD_SUCCESS = "success";
    public static final String DOWNLOAD_FAIL = "fail";
    public static final String DELTET_TASK = "50087";
    public static final String CLASSROOM_SEARCH_CODE = "50071";//课堂搜索
    public static final String CAROUSEL_ADVERTISEMENT_CODE = "50075";//轮播广告


    /**
     * 头部广播标识考试的重做
     */
    public static boolean CHARPTER_NEED_UPDATE = true;

    /**
     * 头部广播标识考试的重做
     */
    public static boolean QUESTION_NEED_UPDATE = true;

    /**
     * Pages are counted from 1, so the first request for a list sends 1 and each further page adds
     * one.
     */
    public static final int PAGEFIRSTINDEX = 1;//分页默认起始

    /**
     * Option labels by position: index 0 gives "A" and index 3 gives "D". The array has 17
     * entries, so an index of 17 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String [] SELECTOR_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};
    public static final String FEEDBACK = "http://api.service.example/feedback/v2/saveFeedbackInfo";

    /**
     * Message what values that let one handler tell a successful reply (0) from a failed one (1).
     */
    public static final int SUCCESSWHAT = 0;//网络请求成功的what标识
    public static final int ERRORWHAT = 1;//网路请求失败的what标识
    /**
     * 60*60*1000 is 3,600,000 ms, one hour. The product is computed in int and then widened to
     * long, and it fits within int range.
     */
    public static final long TIME = 60*60*1000;//设置超时时间

    /**
     * Inner class holding only compile-time constants, so its values are read as
     * Constant.Operation.DELETE without any instance. All the numbers are distinct, which lets a
     * receiver switch on them.
     */
    public class Operation {
        public static final int DELETE = 100;
        public static final int UPDATE = 101;
        public static final int ADD = 102;
        public static final int SWITCHROLE = 103;
        public static final int REFRESH_EXAMTASKDETAILS = 108;
        public static final int REFRESH_MYRECEIVEDEXAMTASKLIST = 107;
        public static final int REFRESH_MYLAUNCHEXAMTASKLIST = 109;
        public static final int REFRESH_MSG_LIST = 110;
        public static final int REFRESH_SUBJECT_DATA = 111;//刷新考试课程维度数据
        public static final int SHOW_REDPOINT = 112;//显示红包小亮点
        public static final int HIDE_REDPOINT = 113;//隐藏红包小亮点
        public static final int REFRESH_REDPOINT = 114;
        public static final int SHOW_EXAM_DATA = 106;//考试数据刷新请求码
        public static final int SHOW_EXERCISES_DATA = 105;//每日练习数据刷新请求码

    }

    /**
     * 返回码标识
     */
    public class ReturnCode {
        /**
         * Reply codes are compared as strings. SUCCESS is the only general success value, while
         * EXAM_PASS and EXAM_NO_PASS report an exam outcome rather than a request failure.
         */
        public static final String SUCCESS = "10000";
        public static final String SYS_ERROR = "10001";//服务异常
        public static final String PARAM_ERROR = "10002";//参数错误
        public static final String USERNAME_NULL_ERROR = "10003";//用户名为空
        public static final String PASSWORD_NULL_ERROR = "10004";//密码为空
        public static final String PW_US_ERROR = "10005";//用户名或密码有误
        public static final String SERVICE_ERROR = "10006";//服务为空
        public static final String ERROR = "20000";
        public static final String USER_LOGOUT = "99999";//用户未登录

        public static final String EXAM_PASS = "66666";//考试通过
        public static final String EXAM_NO_PASS = "44444";//考试未通过
    }

    /**
     * 考试状态
     */
    public class ExamState {
        /**
         * Exam states run from 0 to 3. NOT_START here is 3, while State.NOT_START is 0, so values
         * from the two classes cannot be swapped.
         */
        public static final int NOT_THROUGH = 0;//未通过
        public static final int ALREADY_PASSED = 1;//已通过
        public static final int UNDERWAY_EXAM = 2;//考试进行中
        public static final int NOT_START = 3;//未开始
    }

    public class State {
        public static final int NOT_START = 0;
        public static final int CARRIEDOUT = 1;
        public static final int HASENDED = 2;
    }
}
