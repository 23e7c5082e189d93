/*
 * Holds two server base addresses and the relative endpoint paths for each feature area, grouped
 * by comment: accounts, stores, clerks, reservations, data center, withdrawals, customers,
 * products and services, cards, districts, help, discussion, news, messages, red envelopes and
 * rankings. Each path has the form controller/action, and both bases end with a slash while no
 * path begins with one, so concatenating a base with a path gives exactly one separator. Every
 * member is a compile-time String constant, so the class carries no state; Java inlines such
 * constants into the code that uses them, so a changed value only takes effect once those callers
 * are recompiled.
 */
package com.welmenix.jumet.util;

public class GlobalData {
    /**
     * BASEURL and INFOBASEURL point at different hosts but share the same index.php/ entry point,
     * so a path reaches a different server depending on which base it is joined to.
     */
    public static final String BASEURL = "http://www.api-server.example:8080/api/index.php/"; //网络地址
    public static final String INFOBASEURL = "http://203.0.113.10:8118/news/api/index.php/"; //正式客户端网址

    //注册及重要验证请求接口
    public static final String REGISTER = "account/accountRegist";//用户注册
    /**
     * Account paths all live under the account/ controller; registration and password reset each
     * have their own code-request path, and clerks request codes through addClerkSendCode instead.
     */
    public static final String LOGIN = "account/accountLogin";//用户登录
    public static final String FORGETPWD = "account/accountForgot";//忘记密码,获取新密码
    public static final String FORGETVERIFICATIONCODE = "account/accountForgotCode";//忘记密码，获取验证码
    public static final String VERIFICATIONCODE = "account/accountSendCode";//注册申请验证码
    public static final String VERIFICATIONCODE1 = "account/addClerkSendCode";//店员申请验证码
    public static final String USERINFO = "account/accountGetInfo";//用户信息获取（自己获取自己的信息）

    //修改信息请求
    public static final String MODIFYPWD = "account/accountUpdatePwd";//用户修改密码
    /**
     * Edits to the user's own profile go to account/, while a clerk's position change uses the
     * clerk/ controller.
     */
    public static final String MODIFYINFO = "account/accountEdit";//用户信息修改(电话，邮箱，性别，微信)
    public static final String CHANGEPOSITON = "clerk/putPosition";//店员职务修改


    //图片上传请求
    public static final String UPLOADPHOT = "upload/photo";//上传图片地址


    //门店信息请求接口
    public static final String APPROVESHOP = "identity/postData";//代言码申请
    /**
     * Store verification uses the identity/ and identity_sample/ controllers, while adding,
     * editing, deleting and listing stores share store/.
     */
    public static final String LOOKAPPROVE = "identity/IdentityResult";//盛世审核查看
    public static final String LOOKSAMPLE = "identity_sample/samplephoto";//获取提交规则样本
    public static final String ADDSHOP = "store/addStore";//添加门店
    public static final String CHANGESHOP = "store/editStore";//修改门店信息
    public static final String DELETESHOP = "store/deleteStore";//删除门店
    public static final String GETSHOPDETAIL = "store/getStoreInfo";//获取门店信息
    public static final String SHOPLIST = "store/getStoreList";//获取门店列表

    //店员请求接口
    public static final String EMPLOYEELIST = "consumer/getClerk";//获取店员列表
    /**
     * This group mixes controllers: assistants are managed under clerk/, EMPLOYEELIST reads clerks
     * through consumer/, DELETEORDER points at reserve/ and EMPLOYEEDATA at sellData/.
     */
    public static final String ADDASSISTANT = "clerk/clerkCreate";//添加助理
    public static final String DELETEASSISTANT = "clerk/clerkDelete";//删除助理
    public static final String EDITASSIANT = "clerk/clerkEdit";//修改助理
    public static final String ASSISTANTLIST = "clerk/clerkGetList";//获取助理列表
    public static final String POSITIONLIST = "clerk/getPositionList";//获取门店职务列表
    public static final String DELETEORDER = "reserve/deleteReserve";//删除预约订单
    public static final String EMPLOYEEDATA = "sellData/clerkData";//单个店员数据


    //预约单请求接口
    public static final String ADDORDER = "reserve/accountAddReserve";//预约人添加预约
    /**
     * Each reservation status change, whether cancel, confirm, done, refuse or read, has its own
     * path under reserve/, and listing is split by who is viewing: a boss sees all, or the list is
     * filtered by store or by clerk.
     */
    public static final String CANCELORDER = "reserve/cancelReserve";//取消预约
    public static final String CONFIRMORDER = "reserve/confirmReserve";//确认预约
    public static final String DONEORDER = "reserve/doneReserve";//完成预约
    public static final String LOOKORDER = "reserve/reserveList";//老板查看全部预约单
    public static final String LOOKORDERBYSTORE = "reserve/reserveListOfStore";//某个店查看预约单
    public static final String LOOKORDERBYBEAUTY = "reserve/reserveListOfClerk";//店员查看自己的所有预约单
    public static final String REFUSEORDER = "reserve/refuseReserve";//拒绝预约
    public static final String RESERVEDETAIL = "reserve/getReserve";//查看预约单信息
    public static final String OREDERREAD = "reserve/reserveRead";//已读预约单
    public static final String STORERESERVENUM = "reserve/storeReserveNum";//完成的单数


    //数据中心请求
    public static final String DATACENTER = "consum/consumSUM";//获取单个店消费的数据总览
    /**
     * The data-center group spans three controllers, consum/, sellData/ and manage/.
     */
    public static final String BOSSDATA="sellData/bossData";//老板的数据中心
    public static final String SELLIST = "consum/getSellList";//所有用户的销售量
    public static final String PROFITBYSTORE="sellData/profitByStore";//获取老板的所有门店的收益
    public static final String MANAGER = "manage/data/";//管理数据

    /**
     * These three, like MANAGER above, end with a slash, so whatever text is appended directly
     * becomes the next path segment; appending nothing leaves the path ending in a bare slash.
     */
    public static final String DATACENTERByEmp = "dataCenter/dataviewbyClerk/";//点击佳人以后的数据总览（范本）
    public static final String DATACENTERByStore = "dataCenter/dataviewbyStore/";//点击门店以后的数据总览（范本）
    public static final String DATACENTERByBoss = "dataCenter/dataviewbyBoss/";//点击老板以后的数据总览（范本）


    //提现
    public static final String STOREBALANCE="sellData/storeBalance";//获取某个门店的余额
    public static final String STOREBALANCELIST="sellData/storeBalanceList";//获取某个门店的余额明细

    //顾客请求接口
    public static final String ADDCOSTOMERR = "consumer/postConsumer";//添加顾客
    /**
     * Two add-customer paths exist on the same consumer/ controller, postConsumer and addConsumer,
     * and the three list paths differ only in whose customers they return: a store's, a clerk's or
     * a boss's.
     */
    public static final String ADDGUEST = "consumer/addConsumer";//新增顾客
    public static final String GETGUESTDETAIL = "consumer/getInfo";//获取顾客详细信息
    public static final String CHANGEGUEST = "consumer/editConsumer";//修改顾客信息
    public static final String DELETEGUEST = "consumer/delConsumer";//删除顾客
    public static final String GETGUESTLISTSTORE = "consumer/getListByStore";//获取门店顾客列表
    public static final String GETGUESTLISTCLERK = "consumer/getListByClerk";//获取员工顾客列表
    public static final String GETGUESTLISTBOSS = "consumer/getListByBoss";//获取老板顾客列表

    //咨询请求接口
    public static final String ADVICE = "useradvice/addadviceByidentity";//咨询的提交

    //产品服务请求接口
    public static final String ADDPRODUCTSALE = "consum/addProductConsum";//添加产品销售记录
    /**
     * Sale records go to consum/ while the product and service catalogues use sproduct/ and
     * sservice/; PRODUCTLISTBYKIND is an sservice/ path.
     */
    public static final String ADDSERVICESALE = "consum/addServiceConsum";//添加服务销售记录
    public static final String ADDPRODUCT = "sproduct/addProduct";//添加产品
    public static final String ADDSERVICE = "sservice/addservice";//添加服务
    public static final String DELETEPRODUCT = "sproduct/delProduct";//删除产品
    public static final String DELETESERVICE = "sservice/delService";//删除服务
    public static final String EDITPRODUCT = "sproduct/editProduct";//编辑产品
    public static final String EDITSERVICE = "sservice/editservice";//编辑服务
    public static final String PRODUCTLIST = "sproduct/getList";//根据店面id获取产品列表
    public static final String SERVICELIST = "sservice/getList";//获取服务列表
    public static final String PRODUCTLISTBYKIND = "sservice/getListByKind";//根据店面id获取服务列表
    public static final String PRODUCTSEARCH = "sproduct/search";//查询产品列表
    public static final String SERVICESEARCH = "sservice/search";//查询服务列表
    public static final String COSTLIST = "consum/consumList";//按时间获取消费记录列表
    public static final String COSTDETAIL = "consum/productInfo";//产品消费记录详情
    public static final String EDITSALE = "consum/editSellProduct";//编辑产品销售记录
    public static final String SEARCHPRODUCT = "consum/consumListByProduct";//产品模糊搜索
    public static final String SEARCHSERVICE = "consum/consumListSearch";//服务模糊搜索
    public static final String DELETECOST = "consum/deleteConsum";//删除服务产品销售记录


    //优生优育
    public static final String CARD = "consum/subServiceConsum";//账户扣款接口
    public static final String COSTCARD = "consum/subconsumInfo";//扣款详情
    public static final String INSERTSALE = "consum/sellProduct";//充值售卖
    public static final String CONSUMESELL = "consum/consumerSell";//顾客消费记录
    public static final String CONSUMECARDLIST = "consum/consumerCourse";//账户扣款记录



    //会员请求接口
    public static final String CARDLIST = "card/cardList";//卡列表
    /**
     * Every membership-card operation, including listing, search and kinds, sits under the card/
     * controller.
     */
    public static final String CARDDETAIL = "card/cardInfo";//卡详情
    public static final String ADDCARD = "card/addCard";//发卡
    public static final String EDITCARD = "card/editCard";//修改卡信息
    public static final String DELETECARD = "card/delCard";//删除卡信息
    public static final String CARDSEARCH = "card/cardSearch";//卡模糊查询
    public static final String CARDKIND = "card/cardKind";//卡种类

    //地址请求接口
    public static final String LOCATIONLIST = "district/getlist";//获取地址列表


    //注意请求接口
    public static final String HELPLIST = "rmhelper/RmhelperList";//注意帮助列表
    /**
     * HELPCONTENT ends with a slash, so appended text becomes a further segment, whereas HELPLIST
     * has no trailing slash.
     */
    public static final String HELPCONTENT = "rmhelperview/getinfo/";//注意帮助内容

    //版本更新
    public static final String APPVERSION="common/appVersion";//获取当前版本号


    //交流区请求
    public static final String MYCONNECT="discussview/getListByAccount/";//我的帖子
    /**
     * MYCONNECT and COMMUNICATEDETAIL target discussview/ and end with a slash, while
     * COMMUNICATELISTPERSON reaches getListByAccount on the discuss/ controller without one.
     */
    public static final String REPLY="discuss/postReply";//帖子回复
    public static final String PUBLISHCOMMUNICATE="discuss/postDiscuss";//发布帖子
    public static final String DELETECOMMUNICATE="discuss/delDiscuss";//删除帖子
    public static final String COMMUNICATELIST="discuss/getList";//查看帖子列表
    public static final String COMMUNICATELISTPERSON="discuss/getListByAccount";//查看个人帖子列表
    public static final String COMMUNICATEDETAIL="discussview/getDiscussById/";//查看帖子内容
    public static final String EDIT="discuss/editDiscuss";//编辑帖子


    /**
     * GETAREA holds the same path as LOCATIONLIST, so both name one endpoint; they are still
     * separate constants, and editing one leaves the other unchanged.
     */
    public static final String GETAREA="district/getlist";//获取地区列表

    //新咨询的请求

    public static final String GLOBALBANNER = "news/getbannerglobalofnews";//全局bannner
    /**
     * Banner, list and like paths use the news/ controller and the magazine paths use journals/.
     */
    public static final String LOCALBANNER="news/getbannerlocalofnews";//本地banner
    public static final String INFOLIST = "news/getlist";//列表
    public static final String LIKE = "news/addlike";//点赞
    public static final String CANCELLIKE = "news/dellike";//取消点赞
    public static final String MAGANIZELIST = "journals/getlist";//杂志列表
    public static final String MAGANIZECONTENT= "journals/getgallery";//杂志内容


    //消息模块
    public static final String DISCUSSMESSAGE="consumer/myDisscussMessage";//我收到的评论
    /**
     * The birthday-alert paths for adding, deleting, viewing, listing and counting all sit under
     * consumer/, next to the received-comments path.
     */
    public static final String ADDRECOMMANND="consumer/addbirthDayAlert";//添加忠言

    public static final String DELETERECOMMAND="consumer/delbirthDayAlert";//删除忠言
    public static final String BIRTHDETAIL="consumer/getbirthDayAlert";//获取忠言详情
    public static final String RECOMMANDLIST="consumer/listbirthDayAlert";//忠言列表
    public static final String MANAGERREMIND="consumer/consumerBirthdayNum";//忠言总提醒数量


    /**
     * getCount is spelled in lower camel case, unlike every other constant here, so references
     * must use that exact name.
     */
    public static final String getCount="messagelist/getUnreadCount";//获取未读条目数量

    public static final String PUSHLIST="messagelist/getList";//列表获取
    public static final String SETREAD="messagelist/setread";//已读
    public static final String REMARKREAD="messagelist/setAllRead";//全部已读

    //红包模块
    public static final String SENDRE="hongbao/sendHongbao";//发红包
    /**
     * Red-envelope lists come in per-store and per-boss variants for both sending and receiving,
     * all under hongbao/.
     */
    public static final String GETREDENVELOPELIST="hongbao/hongbaoDetailList";//门店领取
    public static final String CREATEREDENVELOPE="hongbao/createhongbao";//创建红包
    public static final String GETREDENVELOPELISTByBoss="hongbao/hongbaoDetailListByBoss";//我的领取
    public static final String REDENVELOPESTORELIST="hongbao/getHongbaoListByStore";//本门店发送红包
    public static final String REDENVELOPEBOSSLIST="hongbao/getHongbaoListByBoss";//我的发送
    public static final String DELETEEDENVELOPE="hongbao/delHongbao";//删除红包
    public static final String CHANGREDENVELOPE="hongbao/editHongbao";//修改红包无效
    /**
     * REDLOOK targets hongbaoview/ and ends with a slash, so text appended to it becomes a further
     * path segment.
     */
    public static final String REDLOOK="hongbaoview/index/";//红包查看

    //老板新增接口
    public static final String BEASTSELLSTORE="sellData/beastSellStore";//排行榜（业绩门店）本日，本月
    /**
     * Every ranking path uses sellData/; the Bak-suffixed pair are the card-sales counterparts of
     * beastSellClerk and beastSellConsumer.
     */
    public static final String GETBESTSALE="sellData/beastClerkByStoreId";//排行榜（业绩人员）
    public static final String SALEDETAIL="sellData/beastSellConsumer";//排行榜（销量）本日，本月
    public static final String BESTSALE="sellData/beastSellClerk";//排行榜（业绩门店员工）
    public static final String BESTSALECARD="sellData/beastSellClerkBak";//排行榜（会员卡销量员工
    public static final String SALEDETAILCARD="sellData/beastSellConsumerBak";//排行榜（会员卡销量）
    public static final String GETSTOREDATA="sellData/dataByStoreId";//单个门店的数据中心
    public static final String STOREDATA="sellData/storeData";//全部门店的数据中心


}
