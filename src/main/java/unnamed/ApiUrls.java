/*
 * Holds the client's API endpoint paths as public static String fields and turns them into
 * absolute URLs at run time. applyBaseUrlToPaths walks every public field by reflection and
 * prefixes the host from AppSettings.getApiHost() to each value that does not already begin with
 * "http", overwriting the field in place. The shared state is these mutable static fields. Code
 * that reads a field before that method runs gets only the bare path, so the call must come before
 * any request is built from them. resolveBaseUrl is independent: it picks a root URL from
 * AppSettings and neither reads nor writes the path fields.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * 接口统一存放类
 */
public class ApiUrls {

    public static String commonSendStatistics = "/common/send/statistics";    //统计-发送
    public static String orgUserDel = "/org/user/del";
    public static String depthFavorStaff = "/depth/favor/staff";    //关键人-收藏
    public static String customsIsfavor = "/customs/isfavor";    //客户画像-是否已收藏
    public static String customsV3CompanyPortList = "/customs/v3/company/portList";    //客户详情-出入口信息
    public static String wsaTemplateDel = "/wsa/template/del";    //wts-删除模板
    public static String wsaBookContactList = "/wsa/book/contact/list";    //wts-联系人列表
    public static String manageBenefitReport = "/manage/benefit/report";    //查询激励报告
    public static String fairReqYearCategoryCountry = "/fair/req/year_category_country";    //展会领取-年份/品类/采购国
    public static String monitorProductRecordTime = "/monitor/product/record/time";    //查询关注商品历史变更时间
    public static String crmTagList = "/crm/tag/list";    //标签列表
    public static String commonSensitiveWords = "/common/sensitive/words";    //查询屏蔽敏感词
    public static String orgUserPhone = "/org/user/phone";    //管理员解密用户手机号
    public static String depthListFavorStaff = "/depth/list/favor/staff";    //关键人-收藏列表
    public static String wmbTradeList = "/wmb/trade/list";    //B3-交易记录
    public static String customsV3TradeDetailV2 = "/customs/v3/trade/detail/v2";    //用户管理-交易记录
    public static String wsaSendPreview = "/wsa/send/preview";    //wts-群发预览
    public static String wsaBookContactDetail = "/wsa/book/contact/detail";    //wts-联系人详情
    public static String manageBenefitTrend = "/manage/benefit/trend";    //激励趋势
    public static String fairFavorCompany = "/fair/favor/company";    //展会收藏-保存
    public static String monitorProductRecordCompany = "/monitor/product/record/company";    //查询关注商品对应的前5条记录的公司
    public static String crmUserCompanyGroupList = "/crm/user/company/group/list";    //客户分组列表
    /**
     * The ".action" suffix makes no difference to prefixing; only the leading "http" test decides
     * whether a value is rewritten. This one becomes host + "/connector/user/uploadFile.action"
     * like any other path.
     */
    public static String connectorUserUploadFileAction = "/connector/user/uploadFile.action";    //文件上传
    public static String orgInfoCert = "/org/info/cert";    //企业操作提交
    public static String depthIsFavorStaff = "/depth/is/favor/staff";    //关键人-是否收藏
    public static String customsCompanyTradeList = "/customs/company/tradeList";    //客户详情-交易记录
    public static String inquiryTaskSave = "/inquiry/task/save";    //保存任务/编辑任务
    public static String wsaSendOverview = "/wsa/send/overview";    //wts-群发统计
    public static String wsaBookContactSave = "/wsa/book/contact/save";    //wts-编辑联系人
    public static String manageBenefitList = "/manage/benefit/list";    //激励列表
    public static String exportDataResend = "/export/data/resend";    //重发-失败下载
    public static String monitorProductRecordDetail = "/monitor/product/record/detail";    //查询商品公司关联前5条记录
    public static String crmUserContactGroupList = "/crm/user/contact/group/list";    //联系人分组列表
    public static String activityList = "/activity/list";    //会展活动列表
    public static String orgInviteData = "/org/invite/data";    //用户邀请数据
    public static String linkedinReqPerson = "/linkedin/req/person";    //搜索人物
    public static String wmbTradeCompanyBuyer = "/wmb/trade/company/buyer";    //B3-交易对手公司采购商列表
    public static String inquiryTaskDel = "/inquiry/task/del";    //删除任务
    public static String wsaSendSave = "/wsa/send/save";    //wts-创建群发
    public static String wsaBookContactDel = "/wsa/book/contact/del";    //wts-删除联系人
    public static String manageWithdrawConf = "/manage/withdraw/conf";    //查询激励转出配置
    public static String exportList = "/export/list";    //下载中心-列表
    public static String monitorProductRecordUnread = "/monitor/product/record/unread";    //查询关注商品记录未读条数
    public static String crmFollowRecordList = "/crm/follow/record/list";    //查询写入跟进记录列表
    public static String activityConfig = "/activity/config";    //会展活动配置
    public static String orgInviteList = "/org/invite/list";    //邀请好友列表
    public static String linkedinReqPersonCarefullyChosen = "/linkedin/req/person/carefully_chosen";    //搜索精选人物
    public static String wmbTradeCompanySeller = "/wmb/trade/company/seller";    //B3-交易对手公司供应商列表
    public static String inquiryTaskList = "/inquiry/task/list";    //任务列表
    public static String wsaSendCancel = "/wsa/send/cancel";    //wts-取消群发
    public static String wsaBookMsgList = "/wsa/book/msg/list";    //wts-处理消息列表
    public static String manageWithdraw = "/manage/withdraw";    //激励转出
    public static String exportResult = "/export/result";    //重发-成功下载
    public static String monitorProductRecordUnreadClear = "/monitor/product/record/unread/clear";    //清空关注商品记录未读
    public static String crmCompanySourceDetail = "/crm/company/source/detail";    //客户来源客户单条详情
    /**
     * A static JSON resource path is prefixed exactly like the action endpoints, so after
     * applyBaseUrlToPaths it reads host + "/static/json/area/total.json" and is fetched from the
     * same host as the API calls.
     */
    public static String staticJsonAreaTotalJson = "/static/json/area/total.json";    //小程序字典
    public static String orgInviteSave = "/org/invite/save";    //用户邀请好友填写邀请码
    public static String linkedinReqPersonInfo = "/linkedin/req/person/info";    //人物基本信息
    public static String wmbTradeMarket = "/wmb/trade/market";    //B3-交易对手市场分布
    public static String inquiryTaskUpdate = "/inquiry/task/update";    //一键运行
    public static String wsaSendList = "/wsa/send/list";    //wts-群发列表
    public static String wsaHistoryContactList = "/wsa/history/contact/list";    //wts-历史-联系人列表
    public static String manageWithdrawList = "/manage/withdraw/list";    //查询激励转出
    public static String favorData = "/favor/data";    //查询自动收藏数据
    public static String monitorProductStatistics = "/monitor/product/statistics";    //查询关注商品统计
    public static String crmContactSourceDetail = "/crm/contact/source/detail";    //联系人来源列表详情
    public static String staticCountryList = "/static/country/list";    //国家列表
    public static String companyRecommend = "/company/recommend";    //首页推荐公司
    public static String linkedinReqPersonJobDetails = "/linkedin/req/person/job_details";    //工作履历
    public static String wmbTradeCountrySeller = "/wmb/trade/country/seller";    //B3-交易对手国家供应量top15
    public static String inquiryTask = "/inquiry/task";    //任务详情
    public static String wsaSendDel = "/wsa/send/del";    //wts-删除群发
    public static String wsaSenderDistributeDetail = "/wsa/sender/distribute/detail";    //wts-我的名片-网址加粉场景
    public static String manageWithdrawInfo = "/manage/withdraw/info";    //详情
    public static String favorAllCount = "/favor/all/count";    //全部收藏总数
    public static String monitorProductRecordCompanyBase = "/monitor/product/record/company/base";    //查询关注商品对应的公司的基础信息
    public static String crmCompanyBatchAdd = "/crm/company/batch/add";    //批量添加客户
    public static String staticCountryAreas = "/static/country/areas";    //省市列表
    public static String companySearch = "/company/search";    //客户画像-搜索
    public static String linkedinReqPersonEducationInfo = "/linkedin/req/person/education_info";    //教育信息
    public static String wmbTradeCountryBuyer = "/wmb/trade/country/buyer";    //B3-交易对手国家采购量top15
    public static String inquiryVideoList = "/inquiry/video/list";    //视频
    public static String wsaSendDetail = "/wsa/send/detail";    //wts-群发轨迹
    public static String wsaHistoryContactDetail = "/wsa/history/contact/detail";    //wts-历史-联系人详情
    public static String manageBenefitMenu = "/manage/benefit/menu";    //激励来源
    public static String favorCancelCompany = "/favor/cancel/company";
    public static String bridgeSseConfig = "/bridge/sse/config";    //AI对接-SSE地址
    public static String crmContactBatchAdd = "/crm/contact/batch/add";    //批量添加联系人
    /**
     * Served from the same host as the other paths once prefixed, because the loop makes no
     * distinction between ".json" resources and endpoints.
     */
    public static String staticJsonCustomsCountryJson = "/static/json/customs/country.json";    //B3-交易对手国家列表
    public static String companyInfo = "/company/info";    //公司详情
    public static String linkedinReqPersonAlumnus = "/linkedin/req/person/alumnus";    //校友
    public static String wmbTradeDetail = "/wmb/trade/detail";    //B3-交易对手具体交易记录
    public static String inquiryCommentList = "/inquiry/comment/list";    //回复列表
    public static String wsaPhonesValid = "/wsa/phones/valid";    //wts-校验手机号
    public static String wsaSenderUserStatus = "/wsa/sender/user/status";    //wts-用户配置状态
    public static String manageTeamList = "/manage/team/list";    //折链下级列表
    public static String favorCancelStaff = "/favor/cancel/staff";    //取消收藏关键人
    public static String bridgeSseCreate = "/bridge/sse/create";    //AI对接-创建SSE
    public static String crmCompanyDelete = "/crm/company/delete";    //删除客户
    public static String staticCountryCustoms2 = "/static/country/customs2";    //B3-交易对手国家列表
    public static String companyView = "/company/view";    //查看公司
    public static String linkedinReqCompany = "/linkedin/req/company";    //搜索公司
    public static String customs2TradeReportSend = "/customs2/trade/report/send";    //汇总启动
    public static String inquiryContact = "/inquiry/contact";    //联系人
    public static String wsaContactList = "/wsa/contact/list";    //wts-联系人列表
    public static String wsaSenderUserDetail = "/wsa/sender/user/detail";    //wts-用户配置信息
    public static String manageTeamReport = "/manage/team/report";    //统计团队报告
    public static String favorListDepthCompany = "/favor/list/depth/company";    //查询公司数据-关键人资料
    public static String bridgeTestSseSend = "/bridge/test/sse/send";    //AI对接-test
    public static String crmContactDelete = "/crm/contact/delete";    //删除人脉
    public static String staticCountryCustoms3All = "/static/country/customs3/all";    //B3-交易对手国家列表
    public static String companyFavor = "/company/favor";    //公司收藏
    public static String linkedinReqCompanyInfo = "/linkedin/req/company/info";    //公司基础信息
    public static String customs2DataExport = "/customs2/data/export";    //导出
    public static String inquiryTriggerList = "/inquiry/trigger/list";    //筛选结果
    public static String wsaContactDetail = "/wsa/contact/detail";    //wts-联系人详情
    public static String wsaContactTransfer = "/wsa/contact/transfer";    //wts-批量转交
    public static String manageTeamTrend = "/manage/team/trend";    //统计团队趋势
    public static String favorListDepthStaff = "/favor/list/depth/staff";    //收藏记录-关键人资料
    public static String bridgeSseReceiveReply = "/bridge/sse/receive/reply";    //AI对接-接收AI回复
    public static String crmCommonStatisticsTotal = "/crm/common/statistics/total";    //ICRM统计汇总
    public static String staticAreaList = "/static/area/list";    //省市区地址信息
    public static String companyMy = "/company/my";    //我的公司
    public static String linkedinReqCompanyCarefullyChosen = "/linkedin/req/company/carefully_chosen";    //搜索精选公司
    public static String customs3DataExport = "/customs3/data/export ";    //出口企业导出
    public static String inquiryTriggerSave = "/inquiry/trigger/save";    //编辑/保存筛选条件
    public static String wsaContactSave = "/wsa/contact/save";    //wts-保存联系人
    public static String wsaContactCompleted = "/wsa/contact/completed";    //wts-是否完成首次回复
    public static String manageTeamUpgrade = "/manage/team/upgrade";    //折链升级成员
    public static String favorListCustomsCompany = "/favor/list/customs/company";    //查询公司数据-准出口商资料
    public static String handleMailConfigList = "/handle/mail/config/list";    //邮箱列表
    public static String staticCountryCustoms2Seller = "/static/country/customs2/seller";    //B3-交易对手国家列表
    public static String companySearchRecord = "/company/search/record";    //客户画像-搜索历史
    public static String linkedinReqCompanyStaff = "/linkedin/req/company/staff";    //公司格里员工
    public static String wmbCountTrade = "/wmb/count/trade";    //B3-交易对手hscode统计及价格
    public static String inquiryTriggerDel = "/inquiry/trigger/del";    //删除筛选条件
    public static String wsaContactStatus = "/wsa/contact/status";    //wts-切换单个联系人字段
    public static String wsaHistoryMsgDetail = "/wsa/history/msg/detail";    //wts-历史-消息详情
    public static String articleType = "/article/type";    //文章三级标签
    public static String favorListMapsCompany = "/favor/list/maps/company";    //查询公司数据-推荐公司
    public static String handleMailConfigDetail = "/handle/mail/config/detail";    //邮箱详情
    public static String staticCountryCustoms2Buyer = "/static/country/customs2/buyer";    //B3-交易对手国家列表
    public static String companySearchClear = "/company/search/clear";    //客户画像-清空搜索历史
    public static String linkedinReqCompanyColleague = "/linkedin/req/company/colleague";    //可能认识的人
    public static String wmbCompanyDetail = "/wmb/company/detail";    //B3-交易对手被查看公司基本信息
    public static String mailVerify = "/mail/verify";    //校验邮箱
    public static String wsaMsgList = "/wsa/msg/list";    //wts-消息列表
    public static String msgIndexList = "/msg/index/list";    //消息概览列表
    public static String articleList = "/article/list";
    public static String favorListLinkedinCompany = "/favor/list/linkedin/company";    //查询公司数据-linkedin公司资料
    public static String handleMailList = "/handle/mail/list";    //邮件列表
    @Deprecated
    public static String authCode = "/auth/code";    //获取验证码（废弃）
    public static String companyHistory = "/company/history";    //客户画像-查看历史
    public static String linkedinFavorCompany = "/linkedin/favor/company";    //公司收藏
    public static String wmbCompanyPartner = "/wmb/company/partner";    //B3-交易对手被查看公司交易对象hscode、hsname、数量
    public static String mailSendStatis = "/mail/send/statis";    //任务状态统计
    public static String wsaMsgSend = "/wsa/msg/send";    //wts-发送手机短信
    /**
     * Still public and non-final despite the annotation, so it is rewritten to host +
     * "/msg/all/unread" along with the rest.
     */
    @Deprecated
    public static String msgAllUnread = "/msg/all/unread";    //消息未读记录
    public static String articleDetail = "/article/detail";    //文章详情
    public static String favorListLinkedinStaff = "/favor/list/linkedin/staff";    //查询公司数据-linkedin员工资料
    public static String handleMailDraftList = "/handle/mail/draft/list";    //草稿箱列表
    public static String authCodeCaptcha = "/auth/code/captcha";    //获取验证码
    public static String companyHistoryRecord = "/company/history/record";    //批量删除历史
    public static String linkedinFavorPerson = "/linkedin/favor/person";    //人物收藏
    public static String wmbCompanyHscode = "/wmb/company/hscode";    //B3-交易对手被查看公司交易对象hscode
    public static String mailListStatis = "/mail/list/statis";    //邮件列表状态统计
    /**
     * Deprecated fields take part in the reflection loop unchanged; removing the field is the only
     * way to keep it out of the rewrite.
     */
    @Deprecated
    public static String wsaMsgUnreadCount = "/wsa/msg/unread/count";    //wts-获取未读消息数（废弃）
    public static String userNoticeCount = "/user/notice/count";    //未读公告
    public static String articleFavor = "/article/favor";    //文章收藏
    public static String favorListFairCompany = "/favor/list/fair/company";    //查询公司数据-展会公司资料
    public static String handleMailDraftDetail = "/handle/mail/draft/detail";    //草稿箱详情
    public static String authCodeCaptchaV2 = "/auth/code/captcha/v2";    //获取验证码
    public static String companyHistoryDel = "/company/history/del";    //删除历史
    public static String linkedinUnlockCombo = "/linkedin/unlock/combo";    //linkedin自由组合解锁
    public static String wmbCompanyProduct = "/wmb/company/product";    //B3-交易对手被查看公司交易对象产品
    public static String mailTemplateSave = "/mail/template/save";    //编辑/保存邮件模板
    public static String wsaMsgRead = "/wsa/msg/read";    //wts-消息已读
    public static String msgIndexHide = "/msg/index/hide";    //消息概览-隐藏消息
    public static String dataProfile = "/data/profile";    //用户画像
    public static String favorListCompany = "/favor/list/company";    //查询公司数据
    public static String handleMailDraftDelete = "/handle/mail/draft/delete";    //删除草稿
    public static String authCodeVerify = "/auth/code/verify";    //校验验证码
    public static String companyHistoryClear = "/company/history/clear";    //客户画像-清空浏览记录
    public static String linkedinUnlock = "/linkedin/unlock";    //linkedin解锁
    public static String wmbCompanyCountry = "/wmb/company/country";    //B3-交易对手被查看公司交易国家
    public static String mailTemplateDel = "/mail/template/del";    //删除邮件模板
    public static String wsaMsgUnreadClear = "/wsa/msg/unread/clear";    //wts-清空未读信息
    public static String msgAllList = "/msg/all/list";    //消息列表
    public static String dataSummary = "/data/summary";    //企业汇总
    public static String onlineReqCustomsContact = "/online/req/customs_contact";    //准出口商联系人
    public static String handleMailDraftSave = "/handle/mail/draft/save";    //草稿箱保存
    public static String userHumanVerify = "/user/human/verify";    //人机验证码
    public static String companyHistoryTouch = "/company/history/touch";    //触达
    public static String linkedinDataExport = "/linkedin/data/export";    //linkedin收藏导出
    public static String wmbCompanyPort = "/wmb/company/port";    //B3-交易对手被查看公司交易对象出入口
    public static String mailTemplateList = "/mail/template/list";    //邮件模版分页列表
    public static String wsaTranslateLangList = "/wsa/translate/lang/list";    //wts-可翻译语言
    public static String msgRead = "/msg/read";    //消息已读
    public static String dataSearchKeyword = "/data/search/keyword";    //企业关键字搜索
    public static String onlineReqWebsiteAnalysisTask = "/online/req/website_analysis_task";    //保存企业分析任务
    public static String handleMailDraftStatusPinned = "/handle/mail/draft/status/pinned";    //置顶/取消置顶草稿邮箱
    public static String authRegister = "/auth/register";    //用户注册
    public static String companyKeyword = "/company/keyword";    //客户画像-搜索词热榜
    public static String linkedinDataResend = "/linkedin/data/resend";    //失败重发
    public static String wmbCompanyTrends = "/wmb/company/trends";    //B3-交易对手被查看公司交易趋势
    public static String mailTemplateSystem = "/mail/template/system";    //系统模版分页列表
    public static String wsaMsgTranslate = "/wsa/msg/translate";    //wts-翻译内容
    public static String msgAllTop = "/msg/all/top";    //消息置顶
    public static String dataMarket = "/data/market";    //市场概况
    public static String onlineSearchEmailSend = "/online/search/email/send";    //邮箱查询-验证码
    public static String handleMailTagList = "/handle/mail/tag/list";    //邮箱标签分页
    public static String authLogin = "/auth/login";    //用户登录
    public static String companyKeywordDel = "/company/keyword/del";    //客户画像-删除搜索词
    public static String linkedinDataList = "/linkedin/data/list";    //linkedin收藏列表
    public static String wmbCompanyTradeDetail = "/wmb/company/trade/detail";    //B3-交易对手被查看公司交易对象海关交易数据详情
    public static String mailSendPreview = "/mail/send/preview";    //检查邮件地址
    public static String wsaMsgDeleted = "/wsa/msg/deleted";    //wts-已删除
    public static String msgAllHide = "/msg/all/hide";    //消息隐藏
    public static String dataTop = "/data/top";    //内容分析
    public static String onlineSearchValid = "/online/search/valid";    //邮箱查询-是否有权限查看
    public static String handleMailTagSave = "/handle/mail/tag/save";    //保存编辑邮箱标签
    public static String userToken = "/user/token";    //APP微信授权登录
    public static String companyKeywordTop = "/company/keyword/top";    //客户画像-置顶
    public static String linkedinReqCompanyColleagueCount = "/linkedin/req/company/colleague/count";    //可能认识的人数量
    public static String wmbEmailDomain = "/wmb/email/domain";    //B3-邮箱注册域名收藏
    public static String mailSend = "/mail/send";    //创建/编辑邮件任务
    public static String wsaMsgReactionSend = "/wsa/msg/reaction/send";    //wts-发送表情回复
    public static String msgDetailList = "/msg/detail/list";    //消息详情
    public static String dataCost = "/data/cost";    //数据费用
    public static String extraReqCustomsHscodeAssociate = "/extra/req/customs/hscode_associate";    //hscode联想
    public static String handleMailTagRelationAdd = "/handle/mail/tag/relation/add";    //标签关联邮件
    public static String authLoginBycode = "/auth/login/bycode";    //验证码登录
    public static String companyKeywordClear = "/company/keyword/clear";    //客户画像-清空搜索词
    public static String linkedinReqPersonAlumnusCount = "/linkedin/req/person/alumnus/count";    //校友数量
    public static String wmbEmailDomainV2 = "/wmb/email/domain/v2";    //B3-邮箱注册域名收藏-新版
    public static String mailSendList = "/mail/send/list";    //分页任务
    public static String wsaMsgPoolList = "/wsa/msg/pool/list";    //wts-待分配营销信息
    public static String payCostV2Vip = "/pay/cost/v2/vip";    //VIP资费
    public static String aiUserValid = "/ai/user/valid";    //AI消息制造用户校验
    public static String extraReqExchangeRateList = "/extra/req/exchange_rate/list";    //汇率
    public static String handleMailTagRelationRemove = "/handle/mail/tag/relation/remove";    //移除邮箱关联标签
    public static String authPassBycode = "/auth/pass/bycode";    //重置密码
    public static String spriderSearch = "/sprider/search";    //后台数据-搜索
    public static String linkedinReqCompanyStaffCount = "/linkedin/req/company/staff/count";    //公司员工数量
    public static String customsV3EmailSearch = "/customs/v3/email/search";    //邮箱查询
    public static String mailSendDel = "/mail/send/del";    //删除任务
    public static String wsaMsgPoolAllocation = "/wsa/msg/pool/allocation";    //wts-营销信息分配
    public static String payOrder = "/pay/order";    //创建订单
    public static String aiWriteContent = "/ai/write/content";    //智能撰写-获取优化内容
    public static String extraReqLabelContact = "/extra/req/label/contact";    //联系人标签
    public static String handleMailTagRelationSave = "/handle/mail/tag/relation/save";    //移动邮箱标签关联
    public static String userData = "/user/data";    //用户数据
    public static String companySprider = "/company/sprider";    //公司海关单证
    public static String linkedinReqPersonIndustryAssociate = "/linkedin/req/person/industry_associate";    //行业联想
    public static String wmbEmailList = "/wmb/email/list";    //B3-邮箱注册域名详情
    public static String mailSendDetail = "/mail/send/detail";    //编辑/保存邮件详情
    public static String wsaSelfQuota = "/wsa/self/quota";    //wts-使用量
    public static String payAppWxpay = "/pay/app/wxpay";    //微信支付
    public static String aiRewriteService = "/ai/rewrite/service";    //智能撰写-批量改写
    public static String extraReqContactSearch = "/extra/req/contact/search";    //联系人雷达
    public static String handleMailGroupList = "/handle/mail/group/list";    //邮箱列表
    public static String userFeedback = "/user/feedback";    //意见反馈
    public static String spriderBusiness = "/sprider/business";    //后台数据-稽查
    public static String linkedinReqPersonNameAssociate = "/linkedin/req/person/name_associate";    //人物联想
    public static String customsV3TradeList = "/customs/v3/trade/list";    //用户管理-历史详情
    public static String mailSenderList = "/mail/sender/list";    //发件人邮箱列表
    public static String wsaSelfSave = "/wsa/self/save";    //wts-自主开发
    public static String payAppAlipay = "/pay/app/alipay";    //支付宝支付
    public static String aiChatContent = "/ai/chat/content";    //智能撰写-对话内容
    public static String checkMailAdd = "/check/mail/add";    //邮箱校验
    public static String handleMailGroupSave = "/handle/mail/group/save";    //邮箱保存
    public static final String urlScheme = "https://";
    public static String userLogout = "/user/logout";    //退出登陆
    public static String spriderMember = "/sprider/member";    //后台数据-会员
    public static String linkedinReqPersonJtAssociate = "/linkedin/req/person/jt_associate";    //职称联想
    public static String customsV3ContactWayStatus = "/customs/v3/contact/way/status";    //客户详情 - 联系方式-切换状态
    public static String mailSenderSave = "/mail/sender/save";    //保存发件人
    public static String wsaSelfLatest = "/wsa/self/latest";    //wts-最新任务
    public static String payBillList = "/pay/bill/list";    //账单列表
    public static String aiChatService = "/ai/chat/service";    //智能撰写-对话聊天语句
    public static String checkMailValid = "/check/mail/valid";
    public static String handleMailGroupJoin = "/handle/mail/group/join";    //邮箱关联列表
    /**
     * Neither method in this class reads this constant; the prefix used by applyBaseUrlToPaths
     * comes from AppSettings.getApiHost() instead. Being final and starting with "http", it is
     * left untouched by the reflection loop.
     */
    public static final String prodApiBaseUrl = "https://api.sampleapp.example/client";
    public static String userCancel = "/user/cancel";    //用户注销
    public static String spriderSocial = "/sprider/social";    //后台数据-社交
    public static String linkedinReqCompanyIndustryAssociate = "/linkedin/req/company/industry_associate";    //公司行业联想
    public static String customsV3ContactWay = "/customs/v3/contact/way";    //客户详情 - 联系方式
    public static String mailCheck = "/mail/check";    //校验邮件
    public static String wsaSender = "/wsa/sender";    //wts-第三方用户
    public static String payBillSum = "/pay/bill/sum";    //账单汇总
    public static String aiChatList = "/ai/chat/list";    //智能撰写-对话聊天列表
    public static String checkMailUndoneNewest = "/check/mail/undone/newest";    //邮箱校验最新验证中
    public static String handleMailStatusDelete = "/handle/mail/status/delete";    //删除邮件
    /**
     * Unlike the two constants above, this field is not final, so reflection could overwrite it.
     * It keeps its value through applyBaseUrlToPaths only because the value begins with "http".
     * Neither method in this class reads it.
     */
    public static String testApiBaseUrl = "https://api.test.sampleapp.example/client";
    public static String userPreviewHide = "/user/preview/hide";    //隐藏模块
    public static String spriderIsfavor = "/sprider/isfavor";    //后台数据-是否收藏
    public static String linkedinReqCompanyNameAssociate = "/linkedin/req/company/name_associate";    //公司搜索名称联想
    public static String customsV3CompanyList = "/customs/v3/company/list";    //客户详情
    public static String mailSendTask = "/mail/send/task";    //开始/暂停任务
    public static String wsaSenderVertical = "/wsa/sender/vertical";    //wts-纵向投产结果
    public static String payCostStatis = "/pay/cost/statis";    //资费统计
    public static String aiChatQuestions = "/ai/chat/questions";    //智能撰写-推荐问题
    public static String checkMailItemDone = "/check/mail/item/done";    //邮箱检查验证中任务
    public static String handleMailDelete = "/handle/mail/delete";    //邮箱删除
    public static String commonInit = "/common/init";    //小程序初始化
    public static String userShare = "/user/share";    //用户分享二维码
    public static String spriderMemberIsfavor = "/sprider/member/isfavor";    //后台数据-公司会员是否收藏
    public static String contactSearch = "/contact/search";    //人脉雷达
    public static String customsV3CompanyBaseCount = "/customs/v3/company/baseCount";    //客户详情
    public static String mailDetail = "/mail/detail";    //邮件详情
    public static String wsaSenderUpdate = "/wsa/sender/update";    //wts-修改名称
    public static String payCostSend = "/pay/cost/send";    //启动资费
    public static String aiChatVoice = "/ai/chat/voice";    //智能撰写-语音转文字
    public static String checkMailList = "/check/mail/list";    //校验官网
    public static String handleMailStatusRead = "/handle/mail/status/read";    //邮件已读状态
    public static String commonUuid = "/common/uuid";    //uuid
    public static String userTokenH5 = "/user/token/h5";    //h5登录
    public static String spriderFavor = "/sprider/favor";    //后台数据-收藏添加/取消
    public static String contactInfo = "/contact/info";    //联系人详情
    public static String customsV3AnalysisTradeTrends = "/customs/v3/analysis/tradeTrends";    //年度贸易趋势
    public static String smsSendStatis = "/sms/send/statis";    //发送任务状态统计
    public static String wsaSenderList = "/wsa/sender/list";    //wts-发送者列表
    public static String payCostBalance = "/pay/cost/balance";    //资费余额-省略多位数
    public static String aiExpandKeyword = "/ai/expand/keyword";    //关键词组组合
    public static String checkMailDetails = "/check/mail/details";    //检查官网
    public static String handleMailReadAll = "/handle/mail/read/all";    //标记邮件已读
    public static String commonAliyunKey = "/common/aliyun/key";    //阿里存储密钥
    public static String userCheckApiCost = "/user/check/api/cost";    //检验权限
    public static String depthReqSearchCompany = "/depth/req/search_company";    //公司关键人
    public static String contactView = "/contact/view";    //查看人脉
    public static String customsV3AnalysisArea = "/customs/v3/analysis/area";    //国内分布地区
    public static String smsListStatis = "/sms/list/statis";    //发送列表状态统计
    public static String wsaSenderCreate = "/wsa/sender/create";    //wts-新增发送者
    public static String payCostWsa = "/pay/cost/wsa";    //启动资费-wts
    public static String aiExpandKeywordStream = "/ai/expand/keyword/stream";    //关键词组组合
    public static String checkMailItemList = "/check/mail/item/list";    //检查官网详情
    public static String handleMailStatusSnoozed = "/handle/mail/status/snoozed";    //邮件稍后处理
    public static String commonHotword = "/common/hotword";    //热搜词
    public static String userRights = "/user/rights";    //获取用户开发权益
    public static String depthReqCompanyInfo = "/depth/req/company_info";    //公司信息
    public static String contactFavor = "/contact/favor";    //添加/取消收藏人脉雷达联系人
    public static String customsV3AnalysisTradePercent = "/customs/v3/analysis/tradePercent";    //进出占比
    public static String smsSendCancel = "/sms/send/cancel";    //取消发送任务
    public static String wsaSenderDistribute = "/wsa/sender/distribute";    //wts-网址加粉
    public static String payCostUnlockV2 = "/pay/cost/unlock/v2";    //透视查询资费
    public static String aiExpandKeywordMock = "/ai/expand/keyword/mock";    //关键词组组合-mock
    public static String checkMailItemSend = "/check/mail/item/send";    //检查邮件地址
    public static String handleMailStatusPinned = "/handle/mail/status/pinned";    //邮件置顶
    public static String commonCarousel = "/common/carousel";    //首页轮播图
    public static String userRightsSupportVip = "/user/rights/support/vip";    //查询vip
    public static String depthView = "/depth/view";    //公司关键人透视
    public static String contactMy = "/contact/my";    //我创建的人脉
    public static String customs3TradeReportSend = "/customs3/trade/report/send";    //汇总启动
    public static String smsTemplateSave = "/sms/template/save";    //编辑/保存编辑模版
    public static String wsaSenderAutopay = "/wsa/sender/autopay";    //wts-自动扣费
    public static String payCostFairUnlock = "/pay/cost/fair/unlock";    //展会透视解锁资费
    public static String aiExpandSearch = "/ai/expand/search";    //关键词组加载更多
    public static String facebookSearch = "/facebook/search";    //查询社交搜索
    public static String handleMailStatusSpam = "/handle/mail/status/spam";    //邮件垃圾邮件
    public static String commonCarouselV2 = "/common/carousel/v2";    //首页轮播图
    public static String userRightsExport = "/user/rights/export";    //获取导出权益
    public static String depthReqCompanyStaffEmail = "/depth/req/company_staff/email";    //人物透视-邮箱
    public static String mapsSearch = "/maps/search";    //地图-搜索
    public static String customsV3CompanyHscodeList = "/customs/v3/company/hscodeList";    //客户详情
    public static String smsTemplateDel = "/sms/template/del";    //删除模版详情
    public static String wsaSenderActivate = "/wsa/sender/activate";    //wts-激活
    public static String payCostLinkedinUnlock = "/pay/cost/linkedin/unlock";    //linkedin解锁资费
    public static String aiExpandSource = "/ai/expand/source";    //关键词组源热词
    public static String facebookDetail = "/facebook/detail";    //查询列表数据
    public static String handleMailSend = "/handle/mail/send";    //保存邮箱
    public static String commonBanner = "/common/banner";    //小程序banner
    public static String userBuyVip = "/user/buy/vip";    //智能撰写-是否允许购买vip
    public static String depthReqCompanyStaffPhone = "/depth/req/company_staff/phone";    //人物透视-电话
    public static String mapsNearby = "/maps/nearby";    //地图-当前地址
    public static String customsV3CompanyHscodeCount = "/customs/v3/company/hscodeCount";    //客户详情
    public static String smsTemplateList = "/sms/template/list";    //短信模版分页列表
    public static String wsaCost = "/wsa/cost";    //wts-顾问权限
    public static String payCostMail = "/pay/cost/mail";    //邮件营销资费
    public static String aiExpandMsg = "/ai/expand/msg";    //关键词组图片
    public static String facebookView = "/facebook/view";    //查询详情数据
    public static String handleMailDetail = "/handle/mail/detail";
    public static String commonRecommend = "/common/recommend";    //收藏库推荐
    public static String userBuyMail = "/user/buy/mail";    //智能撰写-是否允许购买邮件营销
    public static String depthReqCompanyStaffSocial = "/depth/req/company_staff/social";    //人物透视-社交
    public static String mapsFavor = "/maps/favor";    //地图-收藏
    public static String customsV3AnalysisCountry = "/customs/v3/analysis/country";    //国内分布国家
    public static String smsTemplateSystem = "/sms/template/system";    //系统模版分页列表
    public static String wsaCostMonth = "/wsa/cost/month";    //wts-顾问当月
    public static String payCostExport = "/pay/cost/export";    //导出型资费
    public static String aiExpandAuth = "/ai/expand/auth";    //权限检查
    public static String clueSearch = "/clue/search";    //线索雷达搜索
    public static String handleMailAttachmentDetail = "/handle/mail/attachment/detail";    //邮件下载地址
    public static String commonSearch = "/common/search";    //搜索框内容推荐
    public static String userBuyExport = "/user/buy/export";    //智能撰写-是否允许购买导出权限
    public static String depthReqCompanyContact = "/depth/req/company_contact";    //公司联系方式
    public static String mapsIsfavor = "/maps/isfavor";    //地图-是否收藏
    public static String customsV3OverviewCountryDate = "/customs/v3/overview/country/date";    //出口贸易概况-月度
    public static String smsDraftSave = "/sms/draft/save";    //草稿保存
    public static String wsaCostList = "/wsa/cost/list";    //wts-顾问分页
    public static String payVipDiscount = "/pay/vip/discount";    //VIP价格
    public static String aiExpandFilter = "/ai/expand/filter";    //关键词组更新
    public static String clueDetailMaps = "/clue/detail/maps";    //线索引流雷达
    public static String handleMailPull = "/handle/mail/pull";    //邮件批量拉取
    public static String commonStarted = "/common/started";    //统计启动
    public static String userVipList = "/user/vip/list";    //vip
    public static String depthReqCompanyRelationHolder = "/depth/req/company_relation_holder";    //公司股东
    public static String mapsDataExport = "/maps/data/export";    //地图-收藏导出
    public static String customsV3OverviewCountrySummary = "/customs/v3/overview/country/summary";    //出口贸易概况
    public static String smsDraftList = "/sms/draft/list";    //草稿分页列表
    public static String wsaApply = "/wsa/apply";    //wts-申请权限
    public static String payCouponList = "/pay/coupon/list";    //优惠券
    public static String aiExpandCheck = "/ai/expand/check";    //查询相关方
    public static String readySendList = "/ready/send/list";    //快捷发信-历史记录
    public static String handleMailCount = "/handle/mail/count";    //邮箱数量
    public static String commonConfig = "/common/config";    //配置
    public static String userVipExpire = "/user/vip/expire";    //vip到期
    public static String depthReqCompanyRelationExecutive = "/depth/req/company_relation_executive";    //公司法人
    public static String companyMap = "/company/map";    //客户画像-根据区域查公司
    public static String customsV3OverviewCountryTradeList = "/customs/v3/overview/country/tradeList";    //出口企业国家
    public static String smsDraftDel = "/sms/draft/del";    //草稿删除
    public static String wsaApplyFill = "/wsa/apply/fill";    //wts-申请wts
    public static String payCouponGive = "/pay/coupon/give";    //获取优惠券
    public static String aiTopicList = "/ai/topic/list";    //写作主题列表
    public static String readySendAdd = "/ready/send/add";    //快捷发信-增加
    public static String handleTestMobilePush = "/handle/test/mobile/push";    //测试消息推送
    public static String commonBankList = "/common/bank/list";    //银行
    public static String userOrgList = "/user/org/list";    //获取对应组织
    public static String depthReqCompanyProduct = "/depth/req/company_product";    //公司产品
    public static String customsSearchTrade = "/customs/search/trade";    //贸易国家单个
    public static String customsV3OverviewCountryTrend = "/customs/v3/overview/country/trend";    //国际贸易走向
    public static String smsSendPreview = "/sms/send/preview";    //发送短信
    public static String wsaApplyList = "/wsa/apply/list";    //wts-申请列表
    public static String payCouponCheck = "/pay/coupon/check";    //检查优惠券
    public static String aiTopicSave = "/ai/topic/save";    //新增主题
    public static String readySendDelete = "/ready/send/delete";    //快捷发信-删除
    public static String crmTagSave = "/crm/tag/save";    //编辑/保存标签
    public static String commonPhoneCode = "/common/phone/code";    //获取手机国际化编码
    public static String userOrgLeave = "/user/org/leave";    //离开组织
    public static String depthReqCompanyBusiness = "/depth/req/company_business";    //公司工商
    public static String customsCompanyInfo = "/customs/company/info";    //客户详情-公司信息
    public static String customsV3OverviewCountryBuyerSupplerTop = "/customs/v3/overview/country/buyerSupplerTop";    //进口商供应商
    public static String smsSend = "/sms/send";    //点群发
    public static String wsaApplyDel = "/wsa/apply/del";    //wts-取消申请
    public static String payOrderList = "/pay/order/list";    //订单列表
    public static String aiDialogService = "/ai/dialog/service";    //写作对话
    public static String readySendCount = "/ready/send/count";    //快捷发信-统计
    public static String crmCompanySave = "/crm/company/save";    //编辑保存客户
    public static String commonLangList = "/common/lang/list";    //国家语言
    public static String userOrgSwitch = "/user/org/switch";    //切换组织
    public static String depthReqStatisticsQuantity = "/depth/req/statistics_quantity";    //人员 3
    public static String customsCompanyPartner = "/customs/company/partner";    //客户详情-交易对手
    public static String customsV3OverviewCountryUsStateImport = "/customs/v3/overview/country/usStateImport";    //美国本洲
    public static String smsSendList = "/sms/send/list";    //发送任务列表
    public static String wsaCenterData = "/wsa/center/data";    //wts-工作台数据统计
    public static String payInvoiceList = "/pay/invoice/list";    //发票列表
    public static String aiDialogMsg = "/ai/dialog/msg";    //聊天消息列表
    public static String monitorProductStatus = "/monitor/product/status";    //商品暂停/开启
    public static String crmCompanyList = "/crm/company/list";    //客户列表
    public static String commonTimeList = "/common/time/list";    //时区列表
    public static String userOrgNew = "/user/org/new";    //创建新的组织
    public static String depthAddUnlock = "/depth/add/unlock";    //添加解锁
    public static String customsCompanyRecord = "/customs/company/record";    //客户详情-查看记录
    public static String customsV3OverviewCountryUsCityImport = "/customs/v3/overview/country/usCityImport";    //美国城市
    public static String smsSendDetail = "/sms/send/detail";    //任务详情
    public static String wsaInfo = "/wsa/info";    //wts-联系人根据ID获取
    public static String payInvoice = "/pay/invoice";    //申请发票
    public static String aiDialogCheck = "/ai/dialog/check";    //查询是否在写作
    public static String monitorProductAdd = "/monitor/product/add";    //新增关注商品
    public static String crmCompanyDetail = "/crm/company/detail";    //客户详情
    public static String commonPoster = "/common/poster";    //海报
    public static String userAdminTransfer = "/user/admin/transfer";    //微信管理员转让
    public static String depthUserValid = "/depth/user/valid";    //校验用户权限
    public static String customsCompanyHscode = "/customs/company/hscode";    //客户详情-HSCODE
    public static String customsV3CompanyIaeList = "/customs/v3/company/iae/list";    //进出口类型
    public static String smsPhoneValid = "/sms/phone/valid";    //验证号码
    public static String wsaFee = "/wsa/fee";    //wts-费用
    public static String payInvoiceInfo = "/pay/invoice/info";    //订单发票信息
    public static String fairReqYearList = "/fair/req/year_list";    //展会领取-展会年份
    public static String monitorProductRecommend = "/monitor/product/recommend";    //筛选推荐商品
    public static String crmCompanyImport = "/crm/company/import";    //客户导入
    public static String commonAd = "/common/ad";    //广告
    public static String userPushStatus = "/user/push/status";    //小程序经活跃用户配置
    public static String depthIsUnlock = "/depth/is/unlock";    //是否添加
    public static String customsCompanyMonthly = "/customs/company/monthly";    //客户详情-采购趋势/供应趋势
    public static String customsV3CompanyDetail = "/customs/v3/company/detail";    //企业详情
    public static String smsPhoneFormate = "/sms/phone/formate";    //格式号码
    public static String wsaTrialInfo = "/wsa/trial/info";    //wts-试用详情
    public static String payInvoiceTitle = "/pay/invoice/title";    //开票抬头
    public static String fairReqInfo = "/fair/req/info";    //展会领取-客户
    public static String monitorProductName = "/monitor/product/name";    //查询商品是否存在
    public static String crmContactImport = "/crm/contact/import";    //联系人导入
    public static String commonUssicCode = "/common/ussic_code";    //行业
    public static String userPushStatusUpdate = "/user/push/status/update";    //活跃用户配置更改
    public static String depthUnlock = "/depth/unlock";    //解锁
    public static String customsCompanyRegion = "/customs/company/region";    //客户详情-交易区域
    public static String customsV3CompanyTradeTrends = "/customs/v3/company/tradeTrends";    //客户详情
    public static String wsaWebsocket = "/wsa/websocket";    //wts-消息
    public static String wsaPersonalBindStart = "/wsa/personal/bind/start";    //wts-我的名片-绑定个人微信场景
    public static String payInvoiceSearchCompany = "/pay/invoice/search/company";    //查询公司
    public static String fairReqInfo2 = "/fair/req/info2";    //展会领取-本地展会客户
    public static String monitorProductNameExist = "/monitor/product/name/exist";    //检查商品名称是否存在
    public static String crmContactList = "/crm/contact/list";    //联系人列表
    public static String commonUssicCodeHot = "/common/ussic_code_hot";    //行业（热搜）
    public static String orgInfo = "/org/info";    //获取企业信息
    public static String depthListUnlock = "/depth/list/unlock";    //列表中搜索是否添加
    public static String customsTrend = "/customs/trend";    //出口商贸易趋势
    public static String customsV3CompanyTradePartnerList = "/customs/v3/company/tradePartnerList";    //客户详情
    public static String wsaTemplateList = "/wsa/template/list";    //wts-模板列表
    public static String wsaPersonalBindEnd = "/wsa/personal/bind/end";    //wts-个人绑定结束
    /**
     * The annotation does not stop the reflection loop; this path is prefixed like the others.
     */
    @Deprecated
    public static String payInvoiceAuthorizeH5 = "/pay/invoice/authorize/h5";    //H5授权跳转（废弃）
    public static String fairListRefresh = "/fair/list/refresh";    //领取-刷新
    public static String monitorProductList = "/monitor/product/list";    //关注商品列表
    public static String crmContactSave = "/crm/contact/save";    //编辑/保存联系人
    public static String commonVipRightsMobile = "/common/vip/rights/mobile";    //vip配置
    public static String orgInfoSave = "/org/info/save";    //企业信息
    public static String depthDataFavor = "/depth/data/favor";    //关键人解锁-汇总
    public static String customsCountryReport = "/customs/country/report";    //国家交易报告
    public static String customsV3CompanyProductList = "/customs/v3/company/productList";    //客户详情
    public static String wsaTemplateSystem = "/wsa/template/system";    //wts-模板列表
    public static String wsaPersonalBindInfo = "/wsa/personal/bind/info";    //wts-个人绑定微信信息
    public static String payInvoiceAuthorizeMini = "/pay/invoice/authorize/mini";    //电子发票
    public static String fairListCount = "/fair/list/count";    //领取-列表统计
    public static String monitorProductUpdate = "/monitor/product/update";    //关注商品编辑
    public static String crmContactDetail = "/crm/contact/detail";    //联系人详情
    public static String commonVipIssue = "/common/vip/issue";    //vip特权
    public static String orgUserList = "/org/user/list";    //企业成员列表
    public static String depthFavor = "/depth/favor";    //关键人资料-主要包含十大股东、疑似实控人、十大控股子公司
    public static String customsTraderReport = "/customs/trader/report";
    public static String customsV3CompanyProductCount = "/customs/v3/company/productCount";    //客户详情
    public static String wsaTemplate = "/wsa/template";    //wts-模板占位符
    public static String wsaPersonalLimitUpdate = "/wsa/personal/limit/update";    //wts-个人工具单日限制更新
    public static String payInvoiceLast = "/pay/invoice/last";    //上次开票信息
    public static String fairReqYearCategory = "/fair/req/year_category";    //展会领取-年份品类
    public static String monitorProductDelete = "/monitor/product/delete";    //关注商品删除
    public static String crmOptionStageList = "/crm/option/stage/list";    //客户阶段列表
    public static String commonVipCostConfig = "/common/vip/cost/config";    //询盘配置
    public static String orgUserSave = "/org/user/save";    //企业成员 - 新增/编辑
    public static String depthListFavor = "/depth/list/favor";    //关键人资料
    public static String customsFavor = "/customs/favor";
    public static String customsV3CompanyProductCountList = "/customs/v3/company/productCountList";    //客户详情
    public static String wsaTemplateSave = "/wsa/template/save";    //wts-模板保存
    public static String wsaPersonalMain = "/wsa/personal/main";    //wts-个人主页
    public static String payInvoiceSend = "/pay/invoice/send";    //申请开票
    public static String fairUserValid = "/fair/user/valid";    //校验是否有申请权限
    public static String monitorProductDetail = "/monitor/product/detail";    //关注商品详情
    public static String crmOptionSocialList = "/crm/option/social/list";    //社交列表
    public static String commonExportRightsMobile = "/common/export/rights/mobile";    //导出限制
    public static String orgUserStatus = "/org/user/status";    //企业成员 - 状态切换
    public static String depthIsFavor = "/depth/is/favor";
    public static String customsFavorV2 = "/customs/favor/v2";    //收藏/取消/是否收藏公司
    public static String customsV3CompanyTradeAreaList = "/customs/v3/company/tradeAreaList";    //客户详情
    public static String wsaTemplatePreview = "/wsa/template/preview";    //wts-模板预览
    public static String wsaPersonalRemoved = "/wsa/personal/removed";    //wts-移除绑定微信
    public static String payInvoiceConfig = "/pay/invoice/config";    //开票配置
    public static String fairUnlock = "/fair/unlock";    //展会领取
    public static String monitorProductRecord = "/monitor/product/record";    //关注商品变更记录
    public static String crmOptionScaleList = "/crm/option/scale/list";    //公司规模
    public static String crmCompanyFieldList = "/crm/company/field/list";    //客户自定义字段列表
    public static String crmContactFieldList = "/crm/contact/field/list";    //联系人自定义字段列表
    public static String crmCompanyFieldDelete = "/crm/company/field/delete";    //删除客户自定义字段
    public static String crmContactFieldDelete = "/crm/contact/field/delete";    //删除联系人自定义字段
    public static String crmCompanyFieldValueSave = "/crm/company/field/value/save";    //保存客户自定义字段值
    public static String crmContactFieldValueSave = "/crm/contact/field/value/save";    //保存联系人自定义字段值
    public static String crmCompanyTableFieldAdd = "/crm/company/table/field/add";    //客户表单添加字段
    public static String crmContactTableFieldAdd = "/crm/contact/table/field/add";    //联系人表单添加字段
    public static String crmCompanyTableFieldRemove = "/crm/company/table/field/remove";    //客户表单移除字段
    public static String crmContactTableFieldRemove = "/crm/contact/table/field/remove";    //联系人表单移除字段
    public static String crmCompanyFieldSave = "/crm/company/field/save";    //创建客户自定义字段
    public static String crmContactFieldSave = "/crm/contact/field/save";    //创建联系人自定义字段
    /**
     * Fields added to this list must stay public static String values starting with "/".
     * getFields() sees only public members. A public field of another type would make the (String)
     * cast in applyBaseUrlToPaths throw ClassCastException, which its catch does not handle. A
     * final field whose value lacks the "http" prefix fails Field.set; the catch prints that
     * failure and the field keeps its bare path.
     */
    public static String wsaSenderDel = "/wsa/sender/del";    //wts-删除发送者

    /**
     * 在运行时为所有 path 拼接 baseUrl
     */
    public static void applyBaseUrlToPaths() {
        // The host is read once before the loop, so every field gets the same prefix. It is
        // concatenated as-is: a host ending in "/" plus a path starting with "/" gives "//". A
        // null host would produce "null/..." because Java string concatenation renders null as
        // "null".
        String baseUrl = AppSettings.getApiHost();

        // getFields() returns only public fields and guarantees no order. Order does not matter
        // here, because each field is read and rewritten on its own. The returned set includes the
        // three URL fields as well as the paths; the startsWith check below filters those out.
        for (Field field : ApiUrls.class.getFields()) {
            try {
                // For a static field, Field.get ignores its object argument, so passing the Class
                // object works. The cast assumes every public field of this class is a String.
                String path = (String) field.get(ApiUrls.class);
                if (path != null && !path.startsWith("http")) {
                    // The absolute URL is written back into the static field, so every later read
                    // anywhere in the program sees it. A String value copied out of the field
                    // before this point still holds the bare path.
                    field.set(ApiUrls.class, baseUrl + path);
                }
            } catch (IllegalAccessException e) {
                // A failure on one field is printed and the loop continues with the next. The
                // failing field keeps its current value and the rest of the fields are still
                // prefixed.
                e.printStackTrace();
            }
        }
    }


    /**
     * This returns one of two roots, chosen by AppSettings.isDefaultApiHost(). It neither
     * reads nor changes the path fields above, so it has no effect on what applyBaseUrlToPaths
     * produces. Both returned values end with "/".
     */
    public static String resolveBaseUrl() {
        // The host setting's own root is returned only when the default API host is in use; any
        // other setting gets the "https" root.
        if (AppSettings.isDefaultApiHost()) {
            return AppSettings.getApiHost() + "/";
        } else {
            // This branch returns a fixed literal that does not depend on getApiHost(), so
            // changing the host setting has no effect on the value returned here.
            return "https://wwww.sampleapp.example/";
        }
    }
}
