package com.garlanex.components.util.http;

public interface HttpAction {
    /**
     * These are relative paths joined onto a base URL elsewhere. Values ending in "/" expect an id
     * or segment to be appended after them.
     */
    String GET_BING_SEARCH_KEY = "app/BingSearchKey";                  //必应key

    String UMENG_NOTICE = "app/umengNotice";                           //友盟推送
    /**
     * This path already carries a query string, so any extra parameters must be joined with "&",
     * not "?".
     */
    String UPDATE = "app/config?platform=android";                     //app 更新

    String HOME_NOTICE = "app/hasNotice";                              //个人中心 查询审核 数据 和 获取 到了 API
    String LABEL_MODEL = "app/tagCategories/";                         //模版 标签   下载  地址

    String USER_CONFIG = "app/v4/resource/config";                       //资源 API
    String ALI_STS = "api/ossSts2";                                    //阿里 Sts
    String ALI_STS_V4 = "app/v4/sts";                                  //阿里 Sts

    String MY_CLOUD_PICTURES = "app/cloudPictures";                    //我的 云同步 图片
    String PICTURES = "v4/app/pictureIndex2/";                //首页 素材 API
    String PICTURES_LIST = "v4/app/pictures/";            //图片 列表 API
    String TOPIC_MODEL = "app/template/";                            //模板 列表 API

    String PUT_CLOUD = "app/v4/resource";                              //我的 上传 或者 分享
    String DESIGN_COMMON_MODEL = "app/commonCategories/";              // 模版 分类中 分类 下载  地址
    String MUSIC_ALL = "app/musicCategories/";                         //模版 音乐 下载  地址

    String FORGET_PASSWORD = "app/user/password/";
    String BIND_PHONE = "app/user/bind_phone";
    String TEMPLATE_DETAIL = "app/buyTemplateDetails/";                //购买模板的详情

    String BUY_TEMPLATE = "app/payBuyTemplate/";                       //支付购买模板  微信支付
    String BALANCE_BUY_TEMPLATE = "app/buyTemplate/";                  //余额支付购买模板

    String PUB_VERIFY = "app/verifycode/";                              //获取手机验证码
    String PRI_VERIFY = "app/user/bind_verify";                         //绑定 手机验证码
    String TEMPLATE_STATE = "app/buyTemplate/status/";                  //获取 模板 购买状态
    String CREATE_PROJECT = "app/event/";

    String RECHARGE = "app/recharge";                                   //充值
    String RECHARGEHISTORY = "app/v4/recharge";                         //查询充值记录

    String BUYHISTORY = "app/v4/orders";                                //查询购买记录

    /**
     * TEMPLATE_LIST and TEMPLATE_LIST_OLD point at different endpoints, so changing one does not
     * affect callers of the other.
     */
    String TEMPLATE_LIST = "api/plat/v1/store";                         //模版 列表 数据
    String TEMPLATE_LIST_OLD = "app/storeTemplates";                    //模版 搜索 数据

    String COPY_PROJECT = "app/copyEvent/";                               //拷贝工程
    String TEMPLATE_DATA_V4 = "api/v4/template/data/";                  //api
    String PROJECT_DATA_V4 = "app/v4/event/data/";                      //获取工程数据
    String EDIT_PROJECT_V4 = "app/v4/event/";                            //编辑 工程提交
    String MY_PROJECT_NEW = "app/events2/";                              //获取主页新接口
    String REGISTER_V4 = "app/v4/user/register";                         //A B 利用临时接口
    String RESET_PASSWORD_PHONE = "app/v4/user/password";                //手机验证码重置密码


    String RECHARGE_SELECT = "api/v1/pay_configs";                        //充值选择模版
    String API_EDITOR_FORMATS = "api/v1/formats";
    String API_POSTER_FORMAT_LIBRARY = "api/v1/template_sets/151";        // 海报版式库
    /**
     * Each %s is a String.format placeholder. Callers must pass exactly as many arguments as there
     * are placeholders, in order; for example API_GET_RECHARGE_ORDER needs the user id and then
     * the order id.
     */
    String API_LIBRARY_TEMPLATE_BUY = "api/v1/users/%s/buy_template_formats";       //获取 ID 列表
    String API_LIBRARY_TEMPLATE_LEASE = "api/v1/users/%s/lease_template_formats";   //视频制作 - 新建 - 续租（用户模板包） 获取 ID 列表

    String API_USER_MATERIALS_BOUGHT = "api/v1/users/%s/materials";       //用户购买的混合素材
    String API_USER_RENT_MATERIALS = "api/v1/users/%s/lease_materials";   //用户租用的混合素材
    String API_SLIDE_ANIMATION_ITEM = "api/v1/image_group_configs";         //获取模板素材库 - 插入图、背景图、水印图列表第一项
    String API_MATERIALS = "api/v1/materials";                             //单个素材信息（包含可使用模板）
    String API_MATERIALS_CATEGORIES = "api/v1/material_categories";        //素材分类

    String API_GET_USER_INFO = "api/v1/users/%s";
    /**
     * This takes two arguments, in path order: for example "u1" and "o9" give
     * "api/v1/users/u1/order_recharges/o9".
     */
    String API_GET_RECHARGE_ORDER = "api/v1/users/%s/order_recharges/%s";
    String API_GET_Balance_Order = "api/v1/users/%s/pays/%s/balance";
    String API_GET_ALI_PAY_ORDER = "api/v1/pays/%s/ali";
    String API_GET_WE_CHAT_ORDER = "wechat/api/v1/pays";

    String MODIFY_PASSWORD= "app/user/resetPassword";
    /**
     * The trailing "/" after the formatted user id means a further segment is expected to follow.
     */
    String API_BUY_TEMPLATE = "api/v1/users/%s/order_templates/";
    String API_BUY_FONT = "api/v1/users/%s/orders/fonts/";             // 购买字体（单个）
    /**
     * "v5/api/v5/" is joined with concat() so every v5 path shares the same prefix. Because
     * concat() runs at class initialization, these fields are not compile-time constants.
     */
    String API_MATERIAL_IS_BUY = "v5/api/v5/".concat("material/user_buy_material/check_buy_list");   // 付费素材是否已购买
    String API_MATERIAL_IS_RENT = "v5/api/v5/".concat("material/user_lease_material/check_lease_list");  // 付费素材是否已租用
    String API_MEMBER_RENT = "api/v1/users/%s/lease_templates";    // 会员租用作品
    String API_ADD_WORK = "v5/api/v5/".concat("works/index/add") ;    // 保存新建作品或作品另存
    String API_LOAD_WORK = "v5/api/v5/".concat("works/works/detail") ;                // 作品详情
    /**
     * This is only the prefix "v5/api/v5/works/", and the caller appends the rest of the path.
     */
    String API_EDIT_WORK = "v5/api/v5/".concat("works/");                // 作品编辑保存更新
    String API_APPLETS_PATH = "api/v1/users/%s/events/%s/shares";
}
