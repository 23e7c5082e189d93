/*
 * Declares the request contract for the app's server calls. Every method takes the endpoint URL
 * first, then its form values as Strings, then an android Handler. Nothing is returned, so a
 * caller learns the outcome only from messages posted to that Handler. The detail screens in this
 * document read message what 1 as a JSON reply string and what 2 as an error text to toast. The
 * URL is chosen by each caller, not fixed here.
 */
package com.welmenix.jumet.net;

import android.os.Handler;

/**
 * 接口请求方式，MyOkHttpClient实现
 */
public interface MyOkHttpWay {
    /**
     * Every parameter is a String, so page numbers, prices and ids must be turned into text by the
     * caller. Two values passed in swapped order still compile, so match each argument to its
     * parameter name by position.
     */
    void verificationCode(String url, String phone, Handler handler);

    void login(String url, String phone, String pwd, String identity, String id, Handler handler);

    void customerList(String url, String accountId, String page, Handler handler);

    void addcustomer(String url, String accountId, String page, String phone, String name, String sex, String time, String photo, String content, Handler handler);

    void positionList(String url, String page, String identity, Handler handler);

    void approveShop(String url, String accountId, String identityType, String photoLicense, String photoHand, String photoStore, Handler handler);

    void modifyPwd(String url, String phone, String newpwd, String oldpwd, Handler handler);

    void CommunicateList(String url, String id, String identity, String page, String limits, String storeID, Handler handler);

    /**
     * Same order as CommunicateList with identity removed, so id, page, limits and storeID keep
     * their relative positions.
     */
    void CommunicateListPerson(String url, String id, String page, String limits, String storeID, Handler handler);

    void deleteCommunicate(String url, String id, String dis, Handler handler);

    void uploadPhoto(String url, String photo, Handler handler);

    void publicCommunicate(String url, String id, String name, String uri, String address, String identity, String storeId, Handler handler);

    void register(String url, String phone, String identify, String pwd, String sex, String nickname, String birthday, Handler handler);

    /**
     * Takes the first three values of register, phone, identify and pwd, in the same order.
     */
    void forgetPwd(String url, String phone, String identify, String pwd, Handler handler);

    void infoList(String url, String code, String districeid, String accountIdid, String limit, String page, Handler handler);

    void shopList(String url, String accountId, String role, String page, String limits, Handler handler);

    void assistanList(String url, String accountId, String id, String page, String limit, Handler handler);

    void addAssistan(String url, String page, String phone, String identify, String sex, String nickname, String birthday, String terminalNo, String position, String identityType, String realname, Handler handler);

    void deleteAssistan(String url, String page, String phone, Handler handler);

    void addShop(String url, String accountId, String identityType, String title, String phone, String addr, String bedNumber, String area, String shopHours, String intro, String x_, String y_, String districtId, String photo, Handler handler);

    /**
     * Takes the same fields in the same order as addShop, with storeId inserted right after url.
     * Keep the two lists aligned when a field is added to either.
     */
    void changeShop(String url, String storeId, String accountId, String identityType, String title, String phone, String addr, String bedNumber, String area, String shopHours, String intro, String x_, String y_, String districtId, String photo, Handler handler);

    void ProductList(String url, String accountId, Handler handler);

    void deleteShop(String url, String accountId, Handler handler);

    void deleteProduct(String url, String shopId, String acId, Handler handler);

    void deleteService(String url, String shopId, String acId, Handler handler);

    void addProduct(String url, String storeId, String descript, String type, String price, String commission, String comment, String photo, String accountid, String primeCost, String stock, Handler handler);

    void addService(String url, String storeId, String descript, String kind, String type, String price, String commission, String serviceTimes, String comment, String photo, String accountid, String primeCost, String stock, String deduct, Handler handler);

    void getShopDetail(String url, String accountId, Handler handler);

    void changePosition(String url, String storeId, String clerkId, String position, Handler handler);

    void getGuestListBoss(String url, String accountId, String page, String limit, Handler handler);

    void getGuestListStore(String url, String storeId, String page, String limit, String key, Handler handler);

    void getGuestListClerk(String url, String clerkId, String page, String limit, Handler handler);

    void getGuestDetail(String url, String consumerid, String storeid, Handler handler);

    void addGuest(String url, String accountId, String storeId, String phone, String realname, String gender, String birthday, String photo, String comment, String card, String beautician, Handler handler);

    /**
     * Mirrors addService with serviceId added after url and accountid removed. Every other value
     * keeps addService's order, from storeId through deduct.
     */
    void editService(String url, String serviceId, String storeId, String descript, String kind, String type, String price, String commission, String serviceTimes, String comment, String photo, String primeCost, String stock, String deduct, Handler handler);

    /**
     * Mirrors addProduct with productId added after url and accountid removed. The rest runs
     * storeId through stock in addProduct's order.
     */
    void editProduct(String url, String productId, String storeId, String descript, String type, String price, String commission, String comment, String photo, String primeCost, String stock, Handler handler);

    void deleteGuest(String url, String clerkId, Handler handler);

    /**
     * Same values as addGuest in the same order, with consumerid prepended right after url.
     */
    void changeGuest(String url, String consumerid, String accountId, String storeId, String phone, String realname, String gender, String birthday, String photo, String comment, String card, String beautician, Handler handler);

    void createRedEnvelope(String url, String accontId, String title, String quantity, String price, String content, String storeid, Handler handler);

    void redEnvelopeList(String url, String storeId, String accontId, String page, String limit, Handler handler);

    void LookOrderByBeauty(String url, String accountId, String phone, String page, String limit, Handler handler);

    void LookOrderByStore(String url, String accountId, String phone, String page, String limit, Handler handler);

    void userInfo(String url, String phone, Handler handler);

    /**
     * Shares the url, accountId, handler shape with refuseOrder, cancelOrder and doneOrder. The
     * new-reservation screen passes the reservation's own id in the accountId slot for confirm and
     * refuse.
     */
    void confirmOrder(String url, String accountId, Handler handler);

    void refuseOrder(String url, String accountId, Handler handler);

    void cancelOrder(String url, String accountId, Handler handler);

    void addCard(String url, String storeId, String accountid, String descript, String price, String commission, String comment, String photo, String kind, Handler handler);

    void deleteCard(String url, String storeId, String accountId, Handler handler);

    /**
     * Same shape as addCard except that the first value after url is id instead of storeId.
     */
    void editCard(String url, String id, String accountid, String descript, String price, String commission, String comment, String photo, String kind, Handler handler);

    /**
     * Overloaded by argument count with the six-argument searchProduct below. This seven-argument
     * form puts storeId first after url and adds kind.
     */
    void searchProduct(String url, String storeId, String kw, String kind, String page, String limit, Handler handler);

    void cardList(String url, String storeId, String accountId, Handler handler);

    void cardDetail(String url, String storeId, Handler handler);

    void cardKind(String url, String storeId, Handler handler);

    void cardSearch(String url, String accountId, String kind, String page, String limit, String storeid, Handler handler);

    void getEmployeeList(String url, String accountId, Handler handler);

    void getSaleList(String url, String accountId, String kind, String page, String limit, String storeid, Handler handler);

    void getConsumeList(String url, String accountId, String page, String limit, Handler handler);

    void insertSale(String url, String consumer, String goodsid, String quantity, String discountPoint, String clerkid, String payType, String payMoney, String category, String kind, String accountid, String comment, Handler handler);

    void getCardList(String url, String accountId, Handler handler);

    /**
     * Same shape as insertSale except that the first value after url is id instead of consumer.
     */
    void editSale(String url, String id, String goodsid, String quantity, String discountPoint, String clerkid, String payType, String payMoney, String category, String kind, String accountid, String comment, Handler handler);

    void getData(String url, String accountId, String kind, Handler handler);

    void getBestSaleData(String url, String accountId, String kind, String page, Handler handler);

    void getStoreReserveNum(String url, String accountId, Handler handler);

    void getStoreData(String url, String accountId, String kind, Handler handler);

    void getBestSale(String url, String accountId, String kind, String page, String limit, Handler handler);

    void getBestSaleByStore(String url, String storeid, String date, String page, String limit, Handler handler);

    /**
     * Takes two store ids, storeid and nowStoreid, separated by date, paging and paytype. Keep
     * them in this order.
     */
    void getSaleDetailByStore(String url, String accountid, String storeid, String date, String page, String limit, String paytype, String nowStoreid, Handler handler);

    /**
     * Overload of the three-argument getCardList. Passing storeid, page and limit selects this
     * form. Passing a single id selects the accountId form.
     */
    void getCardList(String url, String storeid, String page, String limit, Handler handler);

    void remarkRead(String url, String accountId, Handler handler);

    void addOrder(String url, String accountid, String storeid, String clerkid, String serviceid, String reservetime, String comment, String consumerNum, String reserveid, String type, Handler handler);

    void lookOrder(String url, String from, String accountid, String status, String storeid, String page, String limit, String today, Handler handler);

    void addProductSale(String url, String storeId, String clerkId, String productId, String quantity, String discount, Handler handler);

    void addServiceSale(String url, String storeId, String clerkId, String serviceId, String phone, String comment, String products, Handler handler);

    void card(String url, String consumId, String times, String clerkId, Handler handler);

    void productListByKind(String url, String storeId, String kindId, Handler handler);

    /**
     * costListByStore, dataCenter and AddRecommand all begin with ct, cq, phone and page in that
     * order after the URL.
     */
    void costListByStore(String url, String ct, String cq, String phone, String page, String limit, String searchContent, String storeid, Handler handler);

    void costListByMouth(String url, String category, String searchType, String searchContent, String period, String periodData, String page, String limit, Handler handler);

    void costCard(String url, String consumId, String times, String clerkId, Handler handler);

    void LookApprove(String url, String accountId, String identityType, Handler handler);

    void doneOrder(String url, String accountId, Handler handler);

    void modifyMyInfo(String url, String accountId, String photo, String phone, String realname, String birthday, String nickname, Handler handler);

    void editCommunicate(String url, String accountId, String id, String content, String uri, String address, String identityType, Handler handler);

    void maganizeList(String url, String identify, String id, String phone, String limit, Handler handler);

    void maganizeContent(String url, String id, Handler handler);

    void advice(String url, String phone, String addr, String identity, Handler handler);

    void helpList(String url, String accountId, String clerkId, String phone, String limit, String accountGroup, Handler handler);

    void dataCenter(String url, String ct, String cq, String phone, String page, Handler handler);

    void RecommandList(String url, String accountId, String storeId, String page, String limit, Handler handler);

    void DeleteRecommand(String url, String alertid, Handler handler);

    void AddRecommand(String url, String ct, String cq, String phone, String page, String storeid, Handler handler);

    void sendRe(String url, String hongbaoId, String accountId, Handler handler);

    /**
     * Same signature shape as sendRe; only the second value's name differs, storeId instead of
     * accountId. Choose the method by which id you hold.
     */
    void sendRe1(String url, String hongbaoId, String storeId, Handler handler);

    void banner(String url, String type, String id, Handler handler);

    void Reply(String url, String repleyId, String accountId, String replyId, String content, String position, Handler handler);

    /**
     * In this six-argument overload storeId comes after productname, unlike the seven-argument
     * form. Because both are Strings, a swapped keyword and store id compile without complaint.
     */
    void searchProduct(String url, String productname, String storeId, String page, String limit, Handler handler);

    void searchService(String url, String content, String storeId, String page, String limit, Handler handler);

    /**
     * Adds hongbaoId after url compared with createRedEnvelope, and drops quantity and storeid.
     * title, price and content keep their relative order.
     */
    void changeRedEnvelope(String url, String hongbaoId, String accontId, String title, String price, String content, Handler handler);

    void deleteRedEnvelope(String url, String accountId, String phone, Handler handler);

    void getRedEnvelopeList(String url, String storeId, String page, String limit, Handler handler);

    void getRedEnvelopeListByBoss(String url, String storeId, String page, String limit, Handler handler);

    void PushList(String url, String accountId, String page, String limit, Handler handler);

    void BirthDetail(String url, String alertid, Handler handler);

    /**
     * Both reservation detail screens call this with from "1" and the id taken from their
     * launching Intent.
     */
    void ReserveDetail(String url, String reserveId, String from, Handler handler);

    void LookSample(String url, String phont, String identity, Handler handler);

    void setRead(String url, String sendTo, Handler handler);

    void getUnreadCount(String url, String sendTo, Handler handler);

    void getArea(String url, Handler handler);

    /**
     * ur holds the endpoint URL in the same first position as url elsewhere. deleteCost below
     * follows the same pattern with an extra stop value.
     */
    void like(String ur, String sendTo, String sendFrom, Handler handler);

    void deleteCost(String ur, String sendTo, String sendFrom, String stop, Handler handler);

    void deleteOrder(String url, String sendTo, String sendFrom, Handler handler);

    /**
     * Not aligned with addAssistan after phone. Here sex follows phone directly, and returnNo and
     * bedNumber come last, so copy arguments by name, not by position.
     */
    void editAssistan(String url, String page, String phone, String sex, String nickname, String birthday, String identityType, String realname, String returnNo, String bedNumber, Handler handler);

    void costDetail(String url, String id, String ct, Handler handler);

    void reserveRead(String url, String accountId, String ct, Handler handler);

    void appVersion(String url, String from, Handler handler);
}
