package com.garlanex.components.postereditor.api;

/**
 * Request codes for editor activity results. Each value must be unique, or results from different
 * screens get mixed up.
 */
public interface RequestCodes {

    //选择背景图片
    int EDITOR_SELECT_BG = 1011;
    //剪切背景图片
    int EDITOR_CROP_BG = 1012;
    //选择字体
    int EDITOR_SELECT_FONT = 1021;
    //点击购买字体按钮
    int EDITOR_BUY_FONT_FROM_DIALOG = 4000;
    //选择模板
    int EDITOR_SELECT_TEMPLATE = 1031;
    //选择相册图片(添加/填充图片)
    int EDITOR_CREATE_SELECT_IMAGE = 1001;
    //填充图片剪切
    int EDITOR_CREATE_CROP_IMAGE = 1002;
    //替换选择图片
    int EDITOR_EDIT_SELECT_IMAGE = 1003;
    //替换剪切
    int EDITOR_EDIT_CROP_IMAGE = 1004;
    //音乐
    int EDITOR_MUSIC = 5100;

    //收集表单 点击收集
    int EDITOR_FORM_SETTING = 1040;
    //收集表单 选项(填空、自定义图片选择框)
    int EDITOR_FORM_EDIT = 1041;
    //收集表单 文字上传
    int EDITOR_FORM_ITEM_EDIT = 1042;
    //收集表单 图片上传
    int EDITOR_FORM_ITEM_ADD = 1043;
    //投票 点击收集
    int EDITOR_VOTE_SETTING = 1046;
    //投票 图片上传
    int EDITOR_VOTE_REPLACE_IMAGE = 1047;
    //一键拨号编辑选择
    int EDITOR_PHONE_CALL_EDIT = 1048;
    //选择接口素材 图片URL
    int EDITOR_IMAGE_URL = 1054;

    //收集表单 选项 点击
    int EDITOR_FORM_SELECT_OPTION_CLICK = 1044;

    //收集表单 选项 图片填空
    int EDITOR_FORM_OPTION_REPLACE_IMAGE = 1045;

    //封面编辑 替换图片
    int EDITOR_PHONE_LOCK_EDIT_SELECT_IMAGE = 1051;
    //写真图片橡皮擦
    int EDITOR_ERASER_IMAGE_EDIT = 1052;
    //写真语音配置
    int EDITOR_VOICE_CONFIG = 1053;

    //点击对比按钮
    int EDITOR_COMPARE_CALL_EDIT = 1049;
    //封面编辑点击购买立即预览
    int EDITOR_PHONE_LOCK_EDIT = 1050;

    //剪切视频
    int EDITOR_CUT_VIDEO = 5560;

    //添加页面
    int EDITOR_ADD_PAGE = 5000;
    //购买素材
    int EDITOR_BUY_MATERIALS = 2002;
    //预览购买
    int EDITOR_BUY_PREVIEW = 2003;
    //点击购买素材，没有绑定手机
    int EDITOR_BUY_BIND_PHONE = 2004;
    //保存时购买模板
    int EDITOR_BUY_TEMPLATE_ON_SAVE = 2000;
    //编辑时购买模板
    int EDITOR_BUY_TEMPLATE_ON_EDIT = 2001;
    //保存
    int EDITOR_PREVIEW_SAVE = 3000;
    //登录
    int EDITOR_LOGIN_SAVE = 3001;

    //地图
    int EDITOR_MAP_LOCATION = 5500;
    //互动控件
    int EDITOR_INTERACTION = 5555;
    //文本
    int EDITOR_TEXT_URL = 5556;
    //图片形状
    int EDITOR_SHAPE_URL = 5557;
    //编辑富文本
    int EDITOR_TEXT_EDIT = 5558;
    //富文本
    int EDITOR_RICH_TEXT_EDIT = 5559;
    //分页控件
    int EDITOR_PAGE_TURN = 5561;
    //触发按钮
    int EDITOR_LINK_BUTTON_SETTING = 5600;
    //电话控件
    int EDITOR_PHONE_BUTTON_SETTING = 5700;
    //属于模块跳转 图片库跳转
    int IMAGE_LIB = 1101;
    //页面属性
    int EDITOR_SLIDE_SETTING = 5300;
    //页面动画
    int EDITOR_SLIDE_ANIMATION = 5400;
    //画布编辑
    int EDITOR_SLIDE_EDIT = 5200;

    // H5素材
    int EDITOR_MATERIAL = 5800;
    // 获取品牌对比前图片
    int EDITOR_COMPARE_BEFORE = 5801;
    // 获取品牌对比后图片
    int EDITOR_COMPARE_AFTER = 5802;

}
