/*
 * Gives each backend endpoint the app calls a path relative to one shared root address. Each
 * constant stores only its relative path, and getUrl joins the public static rootRrl with that
 * path every time it is called. Because enum constants are single shared instances, changing
 * rootRrl or calling setUrl on a constant affects every later caller in the process. Some
 * constants hold the same path as another, for example SENDQUESTION and PUBLISHQUESTION,
 * UPDATEUSERINFO and UPDATEINFO, and DELETESHOPPING and DELETESHOPING, so both names of each pair
 * build the same address.
 */
package com.example.jtxx.enums;

import com.example.jtxx.MyApplication;

/**
 * @description 接口调动
 */
public enum CallUrls {

    /**
     * Holds an empty path, so its getUrl returns rootRrl alone, the same string that getHeadUrl
     * returns.
     */
    NULL(""),

    /**
     * 获取手机验证码
     */
    GETPHONECAPTCHA("/rest/captcha/getPhoneCaptcha"),
    /**
     * 获取手邮箱验证码
     */
    GETMAILCAPTCHA("/rest/captcha/getEMailCaptcha"),
    /**
     * 邮箱登陆验证
     */
    MAILLOGIN("/rest/user/login/mailLogin"),
    /**
     * 邮箱注册
     */
    MAILREG("/rest/user/login/mailReg"),
    /**
     * 手机登陆
     */
    PHONELOGIN("/rest/user/login/phoneLogin"),
    /**
     * 获取七牛token
     */
    QINIUGETTOKEN("/rest/qiniu/getToken"),
    /**
     * 更新用户基本信息
     */
    UPDATEUSERINFO("/rest/user/info/update"),
    /**
     * 忘记密码
     */
    FORGETEMAILPASSWORD("/rest/user/login/forgetEmailPassword"),
    /**
     * 忘记密码邮箱验证码
     */
    GITFORGETEMAILPASSWORD("/rest/captcha/getForgetEmailPasswordCaptcha"),
    /**
     * 获取一级分类
     */
    GETONESORTS("/rest/goods/sorts/getOneSorts"),
    /**
     * 获取二级分类
     */
    GETTWOSORTS("/rest/goods/sorts/getTwoSorts"),
    /**
     * 获取全部分类
     */
    GETONETWOSORTS("/rest/goods/sorts/getOneAndTwoSorts"),
    /**
     * 左滑刷新全部分类
     */
    GETSORTPRODUCTS("/rest/goods/sorts/getSortGoods"),
    /**
     * 点击分类二级菜单获取商品列表
     */
    GETGOODSBYTYPE("/rest/goods/goods/getGoodsMsgByType"),
    /**
     * 获取商品详情
     */
    GETPRODUCTDETIALS("/rest/goods/goods/getGoodsMsg"),
    /**
     * 商品评论
     */
    GETPRODUCTRECOMMEND("/rest/goods/goods/setGoodsComment"),
    /**
     * 获取圈子分类
     */
    GETCIRCLESORTS("/rest/circle/home/getCircleSorts"),
    /**
     * 获取分类下的圈子
     */
    GETCIRCLESORTSCIRCLELIST("/rest/circle/home/getCircleSortsCircle"),
    /**
     * 根据 contentId 查询搭配详细部件信息列表
     */
    GETCIRCLEDETAILLIST("/rest/circle/content/selectCollocation"),

    /**
     * 获取首页信息接口
     */
    GETHOME("/rest/home/home/getHome"),
    /**
     * 获取所有话题接口
     */
    GETTOPICLIST("/rest/home/home/getTopicList"),
    /**
     * 点赞话题
     */
    LIKEORUNLIKETOPIC("/rest/home/home/likeOrUnLikeTopic"),
    /**
     * 发布提问
     */
    SENDQUESTION("/rest/question/publishQuestion"),
    /**
     * 查询问答
     */
    GETQUESTION("/rest/question/getQuestionList"),
    /**
     * 回复提问
     */
    RESPONSEQUESTION("/rest/question/responseQuestion"),
    /**
     * 发布提问
     */
    PUBLISHQUESTION("/rest/question/publishQuestion"),

    /**
     * .点击采纳回答
     */
    ACCEPTANSWER("/rest/question/acceptAnswer"),
    /**
     * 查询问答回答列表
     */
    GETANSWERLIST("/rest/question/getAnswerList"),
    /**
     * 获取提问已回答状态的数据
     */
    GETACCEPTANSWER("/rest/question/getAcceptAnswer"),
    /**
     * 获取自己关注的圈子列表
     */
    GETUSERFOLLOWCIRCLE("/rest/user/otherUserInfo/selectUserFollowCircle"),
    /**
     * 获取用户信息
     */
    GETUSERINFO("/rest/user/otherUserInfo/selectUserInfo"),
    /**
     * 获取大V信息列表
     */
    GETBLOGGERLIST("/rest/home/home/getBloggerList"),
    /**
     * 根据大V信息id查询该大V下的contentId信息列表
     */
    GETBLOGGERCONTENTLIST("/rest/circle/content/selectBloggerCollocation"),
    /**
     * 收藏或者取消收藏
     */
    COLLECTIONORUNCOLLECTIONRELACTION("/rest/shopping/shop/collectionOrUnCollection"),
    /**
     * 获取当前圈子的全部内容
     */
    GETHOMECIRCLEPAGE("/rest/home/home/getHomeCirclePage"),
    /**
     * 发送搭配
     */
    SENDSHOW("/rest/circle/content/sendShow"),
    /**
     * 发送搭配（无商品）
     */
    SENDMEDIA("/rest/circle/content/sendMedia"),
    /**
     * 获取推荐+关注的圈子
     */
    GETHOMECIRLE("/rest/circle/home/getHomeCircle"),
    /**
     * 获取当前圈子的全部内容
     */
    GETHOMEJINGXUANCIRCLE("/rest/circle/home/getHomeCirclePage"),
    /**
     * 根据ContentId查询帖子详细信息
     */
    GETCIRCLECONTENTDETAIL("/rest/circle/content/getCircleContentDetailed"),
    /**
     * 获取圈子介绍
     */
    GETCIRCLEDETAIL("/rest/circle/content/getCircleInrtoduction"),
    /**
     * 根据圈子id查询所有成员
     */
    GETCIRCLEMEMBER("/rest/circle/content/getCircleMember"),
    /**
     * 发送评论或回复
     */
    SENDCONTENTCOMMENT("/rest/circle/content/sendContentComment"),

    /**
     * 获取所有圈子接口
     */
    GETALLCIRCLE("/rest/circle/home/getAllCircle"),
    /**
     * 获取评论接口
     */
    GETCIRCLEDETAILCOMMENT("/rest/circle/content/getCircleContentComment"),
    /**
     * 分享文章
     */
    SENDARTICLE("/rest/circle/content/sendArticle"),
    /**
     * 添加购物车
     */
    ADDSHOPBAG("/rest/user/shopping/addShopping"),
    /**
     * 获取购物车
     */
    GETSHOPPING("/rest/user/shopping/getShopping"),
    /**
     * 返回购物车推荐商品
     */
    GETRECOMMEND("/rest/user/shopping/getRecommend"),
    /**
     * 删除购物车
     */
    DELETESHOPPING("/rest/user/shopping/delShopping"),
    /**
     * 发送搭配
     */
    SENDCOLLOCATION("/rest/circle/content/sendCollocation"),

    /**
     * 新增地址
     */
    ADDADDRESS("/rest/user/address/addAddress"),
    /**
     * 获取地址
     */
    GETADDRESS("/rest/user/address/getAddress"),
    /**
     * 更新地址
     */
    UPDATEADDRESS("/rest/user/address/updateAddress"),
    /**
     * 删除地址
     */
    DELADDRESS("/rest/user/address/delAddress"),
    /**
     * 下单
     */
    GENERATEORDER("/rest/payOrder/generateOrder"),
    /**
     * 获取默认地址
     */
    GETDEFADDRESS("/rest/user/address/getDefAddress"),
    /**
     * 第三方登陆
     */
    THIRDLOGIN("/rest/user/login/thirdLogin"),
    /**
     * 获取订单
     */
    GETORDERLIST("/rest/payOrder/getOrderList"),
    /**
     * 获取商品轮播图及收藏信息
     */
    GETSHOPBANNERANDCOLLECTION("/rest/shopping/shop/getBannersAndCollection"),
    /**
     * 获取定制店轮播图
     */
    GETCUSTOMIZEDSHOPBANNER("/rest/shopping/shop/getCustomizedShopBanner"),
    /**
     * 定制服务下单
     */
    ADDACCOUNTCUSTOMIZED("/rest/goods/goods/addAccountCustomized"),
    /**
     * 最新定制获取最新的定制记录
     */
    GETLASTCUSTOMIZED("/rest/goods/goods/getLastCustomized"),
    /**
     * 获取所有店铺
     */
    GETSHOPS("/rest/shopping/shop/getShops"),
    /**
     * 获取所有定制店
     */
    GETCUSTOMIZEDSHOP("/rest/shopping/shop/getCustomizedShop"),
    /**
     * 获取店铺介绍
     */
    GETSHOPDESC("/rest/shopping/shop/getShopDesc"),
    /**
     * 根据shopId查询信息
     */
    GETSHOPHEAD("/rest/shopping/shop/getShopHead"),
    /**
     * 获取店铺首页信息
     */
    GETSHOPINDEX("/rest/shopping/shop/getShopIndex"),
    /**
     * 获取店铺设计师
     */
    GETSHOPDESINER("/rest/shopping/shop/getShopDesigners"),
    /**
     * 获取支付状态
     */
    GETPAYORDERMSG("/rest/payOrder/getPayOrderMsg"),
    /**
     * 支付
     */
    CHANGEORDERSTATUS("/rest/payOrder/changeOrderStatus"),
    /**
     * 获取我的优惠券
     */
    GETMYCOUPONS("/rest/home/home/getMyCoupons"),
    /**
     * 查询优惠券
     */
    GETCOUPONS("/rest/home/home/getCoupons"),
    /**
     * 领取优惠券
     */
    RECEIVECOUPON("/rest/home/home/getCoupon"),
    /**
     * 获取使用优惠券的商品
     */
    GETCOUPONUSAGE("/rest/home/home/getCouponUsage"),
    /**
     * 获取刮开的优惠券
     */
    GETCOUPONLIFT("/rest/home/home/getCouponLift"),
    /**
     * 兑换优惠券
     */
    EXCHANGECODECOUPON("/rest/home/home/exchangeCodeCoupon"),
    /**
     * 更新用户信息
     */
    UPDATEINFO("/rest/user/info/update"),
    /**
     * 删除购物车上的商品
     */
    DELETESHOPING("/rest/user/shopping/delShopping"),
    /**
     * 获取用户发布的圈子
     */
    GETUSERSENDCIRCLECONTENT("/rest/user/otherUserInfo/selectUserSendCircleContent"),
    /**
     * 获取关注的人
     */
    GETADVISOR("/rest/home/home/getAdvisor"),
    /**
     * 热门搜索
     */
    GETHOTSEARCH("/rest/home/home/getHotSearch"),
    /**
     * 首页搜索
     */
    SEARCHINHOME("/rest/home/home/searchInHome"),
    /**
     * 获取品牌轮播图
     */
    GETDESIGNERSBANNER("/rest/shopping/shop/getDesignersBanner"),
    /**
     * 获取品牌集
     */
    GETDESIGNERS("/rest/shopping/shop/getDesigners"),
    /**
     * 获取品牌详情
     */
    GETDESINGERDETAIL("/rest/shopping/shop/getDesingerDetail"),
    /**
     * 查询品牌的商品
     */
    GETGOODSLISTBYDESIGNER("/rest/goods/goods/getGoodsListByDesigner"),
    /**
     * 获取评论
     */
    GETCOMMENTS("/rest/designer/getComments"),
    /**
     * 对评论进行点赞或取消点赞
     */
    LIKEORUNLIKECOMMENT("/rest/designer/likeOrUnLikeComment"),
    /**
     * 添加评论或回复
     */
    INSERTCOMMENTS("/rest/designer/insertComments"),
    /**
     * 获取我的消息
     */
    GETMESSAGES("/rest/home/home/getMessages"),
    /**
     * 获取我的消息评论
     */
    GETMESSAGESCOMMENTS("/rest/home/home/getMessagesComments"),
    /**
     * 获取我的消息点赞
     */
    GETMESSAGESLIKES("/rest/home/home/getMessagesLikes"),
    /**
     * 获取店铺点赞内容
     */
    GETSHOPGOODSCOLLECTION("/rest/shopping/shop/getShopGoodsCollection"),
    /**
     * 根据收藏查询收藏的商品
     */
    GETGOODSBYCOLLECTION("/rest/shopping/shop/getGoodsByCollection"),
    /**
     * 根据店铺id查询店铺是否有关联晒一晒和文章
     */
    GETCONTENTBYSHOPID("/rest/circle/content/selectShopCollocation"),
    /**
     * 获取用户点赞的商品
     */
    GETCOLLECTIONGOODS("/rest/mine/getCollectionGoods"),
    /**
     * 获取用户点赞的店铺
     */
    GETCOLLECTIONSHOPS("/rest/mine/getCollectionShops"),
    /**
     * 获取用户的粉丝列表
     */
    GETFANSLIST("/rest/mine/getFansList"),
    /**
     * 获取用户的关注列表
     */
    GETFOCUSLIST("/rest/mine/getFocusList"),
    /**
     * 创建用户
     */
    CREATEUSER("/rest/user/login/createuser"),
    /**
     * 微博用户
     */
    CREATESINAUSER("/rest/user/login/createSinaUser"),
    /**
     * 获取圈子帖子
     */
    GETCIRCLECONTENTMATCH("/rest/circle/home/getCircleContentMatch"),
    /**
     * 获取关注的圈子
     */
    GETCIRCLEMATCH("/rest/circle/home/getCircleMatch"),
    /**
     * 推荐好友
     */
    RECOMMENDEDFRIENDS("/rest/user/login/recommendedFriend"),
    /**
     * 我的积分
     */
    GETMYINTEGRAL("/rest/mine/getMyIntegral"),
    /**
     * 积分兑换
     */
    GETINTEGRALEXCHANGES("/rest/integral/getIntegralExchanges"),
    /**
     *  兑换积分
     */
    EXCHANGEINTEGRAL("/rest/integral/exchangeIntegral"),
    /**
     * 获取积分商品
     */
    GETINTEGRALGOODS("/rest/integral/getIntegralGoods"),
    /**
     * 积分商品下单
     */
    EXCHANGEGOODS("/rest/integral/exchangeGoods"),
    /**
     * 获取所有积分订单
     */
    GETINITEGRALORDER("/rest/integral/getIntegralGoodsOrderByState"),
    /**
     * 邀请好友
     */
    GETUSERLIST("/rest/user/info/getUserList"),
    /**
     * 获取订单退款信息
     */
    GETAFTERORDERBECAUSEINFO("/rest/payOrder/getAfterOrderBecauseInfo"),
    /**
     * 申请退货
     */
    APPLYFORRETURN("/rest/payOrder/applyForReturningOrChanging"),
    /**
     * 获取记录
     */
    GETRETURNHISTORY("/rest/payOrder/getReturningOrChangingHistory"),
    /**
     * 获取退换货记录
     */
    GETRETURNHISTORYBYSHOP("/rest/payOrder/getReturningOrChangingHistoryByShop"),
    /**
     * 获取售后详情
     */
    GETSOLDDETAILBYUSER("/rest/payOrder/getSoldDetailByUser"),
    /**
     * 获取商品优惠商品
     */
    GETSHOPDISCOUNTGOODS("/rest/shopping/shop/getShopDiscountGoods"),
    /**
     * 处理退款/换货
     */
    HANDLERETURNINGORCHANGING("/rest/payOrder/handleReturningOrChanging"),
    /**
     * 获取品牌详情
     */
    GETBRANDDETAIL("/rest/shopping/shop/getBrandDetail"),
    /**
     * 获取品牌商品
     */
    GETBRANDGOODS("/rest/shopping/shop/getBrandGoods"),
    /**
     * 获取积分支出明细
     */
    GETINTEGRALOUT("/rest/mine/getMyOutIntegralDetail")


    ;

    /**
     * Filled once, when the CallUrls class is first initialized, from MyApplication.getUserId_2().
     * It can therefore be null if no user id exists at that moment, and it does not follow later
     * changes to the user id unless something assigns it again. Code that needs the id of the user
     * who is logged in now, such as ShopIndexFragment, calls MyApplication.getUserId_2() directly
     * instead of reading this field.
     */
    public static String ACCOUNTID = MyApplication.getUserId_2();

    /**
     * 前缀网址
     */
    public static String rootRrl = "http://app.example/shopping";

    /**
     * The path relative to rootRrl, beginning with a slash so that plain concatenation yields a
     * well-formed address. It is not final, so setUrl can replace it.
     */
    private String url;


    CallUrls(String url) {
        // Stores the path exactly as given in the constant's declaration, with no check or
        // normalising. Every constant gets its value here while the enum class is initialized.
        this.url = url;
    }

    /**
     * Get url string.
     *
     * @return the string
     */
    public String getUrl() {
        // Reads rootRrl on every call, not once, so a change to rootRrl applies to all later
        // requests. For GETSHOPINDEX the result is rootRrl followed by
        // /rest/shopping/shop/getShopIndex. A new StringBuffer is built on each call, and nothing
        // is cached.
        return new StringBuffer(rootRrl).append(url).toString();
    }

    /**
     * Sets url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        // Replaces this constant's path for the whole process, because there is only one instance
        // of each constant. Every later getUrl call from any caller then uses the new path, and
        // the value set in the declaration is not brought back by anything shown here.
        this.url = url;
    }

    /**
     * 获得根url
     *
     * @return the head url
     */
    public String getHeadUrl() {
        // Returns the current rootRrl with no path added. Copying it through a StringBuffer yields
        // a new String with the same text.
        return new StringBuffer(rootRrl).toString();
    }

}
