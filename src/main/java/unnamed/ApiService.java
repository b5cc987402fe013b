/*
 * Declares the client's request operations, each offered in two forms with the same request and
 * result classes. The asynchronous enqueue form returns an UploadCall typed by the result and
 * reports through an UploadResultCallback parameterised by request and result type. The blocking
 * form returns the result directly and may throw ClientException or ServiceException. A few
 * members step outside this pairing: the signing and key helpers, a formatter, a writer and a
 * broadcast dispatcher return plain values or nothing and have no enqueue form.
 */
package unnamed;

import java.io.IOException;

/**
 * 同步方法直接返回结果；异步方法返回 UploadCall，并通过 UploadResultCallback 回调结果
 */
public interface ApiService {

    /**
     * The listener's type arguments repeat this request and result pair, so a callback written for
     * one operation cannot be passed to another; the returned UploadCall carries the same result
     * type.
     */
    UploadCall <ChatRecordResult> enqueueChatRecord (ChatRecord data, UploadResultCallback <ChatRecord, ChatRecordResult> listener);

    /**
     * Returns the result to the calling thread directly instead of through a callback, so the
     * caller must handle both declared checked exceptions.
     */
    ChatRecordResult exchangeChatRecord (ChatRecord data) throws ClientException, ServiceException;

    UploadCall <SpeechResult> enqueueSpeech (SpeechRequest data, UploadResultCallback <SpeechRequest, SpeechResult> listener);

    SpeechResult exchangeSpeech (SpeechRequest data) throws ClientException, ServiceException;

    UploadCall <ProfileResult> enqueueProfile (ProfileRequest data, UploadResultCallback <ProfileRequest, ProfileResult> listener);

    ProfileResult exchangeProfile (ProfileRequest data) throws ClientException, ServiceException;

    UploadCall <UserCenterResult> enqueueUserCenter (UserCenterRequest data, UploadResultCallback <UserCenterRequest, UserCenterResult> listener);

    UserCenterResult exchangeUserCenter (UserCenterRequest data) throws ClientException, ServiceException;

    UploadCall <UnreadCountResult> enqueueUnreadCount (UnreadCountRequest data, UploadResultCallback <UnreadCountRequest, UnreadCountResult> listener);

    UnreadCountResult exchangeUnreadCount (UnreadCountRequest data) throws ClientException, ServiceException;

    UploadCall <CookieResult> enqueueCookie (CookieRequest data, UploadResultCallback <CookieRequest, CookieResult> listener);

    CookieResult exchangeCookie (CookieRequest data) throws ClientException, ServiceException;

    UploadCall <InteractorListResult> enqueueInteractorList (InteractorListRequest data, UploadResultCallback <InteractorListRequest, InteractorListResult> listener);

    InteractorListResult exchangeInteractorList (InteractorListRequest data) throws ClientException, ServiceException;

    UploadCall <CheckTimeResult> enqueueCheckTime (CheckTimeRequest data, UploadResultCallback <CheckTimeRequest, CheckTimeResult> listener);

    CheckTimeResult exchangeCheckTime (CheckTimeRequest data) throws ClientException, ServiceException;

    UploadCall <MailDetailResult> enqueueMailDetail (MailDetailRequest data, UploadResultCallback <MailDetailRequest, MailDetailResult> listener);

    MailDetailResult exchangeMailDetail (MailDetailRequest data) throws ClientException, ServiceException;

    /**
     * Export is typed with LabeledBean rather than its own result class, so a change to
     * LabeledBean affects both the queued and the blocking export paths.
     */
    UploadCall <LabeledBean> enqueueExport (ExportRequest data, UploadResultCallback <ExportRequest, LabeledBean> listener);

    LabeledBean exchangeExport (ExportRequest data) throws ClientException, ServiceException;

    UploadCall <AccountInfoResult> enqueueAccountInfo (AccountInfoRequest data, UploadResultCallback <AccountInfoRequest, AccountInfoResult> listener);

    AccountInfoResult exchangeAccountInfo (AccountInfoRequest data) throws ClientException, ServiceException;

    /**
     * The request here is an OssUploadTask, and the callback is typed against that task and
     * OssUploadResult.
     */
    UploadCall <OssUploadResult> enqueueOssUpload (OssUploadTask data, UploadResultCallback <OssUploadTask, OssUploadResult> listener);

    OssUploadResult exchangeOssUpload (OssUploadTask data) throws ClientException, ServiceException;

    UploadCall <FilterBean> enqueueFilter (FilterRequest data, UploadResultCallback <FilterRequest, FilterBean> listener);

    FilterBean exchangeFilter (FilterRequest data) throws ClientException, ServiceException;

    UploadCall <ResourceItemResult> enqueueResourceItem (ResourceItem data, UploadResultCallback <ResourceItem, ResourceItemResult> listener);

    ResourceItemResult exchangeResourceItem (ResourceItem data) throws ClientException, ServiceException;

    UploadCall <RelatedCompanyResult> enqueueRelatedCompany (RelatedCompanyRequest data, UploadResultCallback <RelatedCompanyRequest, RelatedCompanyResult> listener);

    RelatedCompanyResult exchangeRelatedCompany (RelatedCompanyRequest data) throws ClientException, ServiceException;

    UploadCall <InfoBeanResult> enqueueInfo (InfoBean data, UploadResultCallback <InfoBean, InfoBeanResult> listener);

    InfoBeanResult exchangeInfo (InfoBean data) throws ClientException, ServiceException;

    /**
     * Synchronous only and returns a String; it declares ClientException but not ServiceException,
     * and there is no enqueue variant.
     */
    String formatAdMaterial (AdMaterialRequest data) throws ClientException;

    UploadCall <StringValueResult> enqueueStringValue (StringValueHolder data, UploadResultCallback <StringValueHolder, StringValueResult> listener);

    StringValueResult exchangeStringValue (StringValueHolder data) throws ClientException, ServiceException;

    UploadCall <SaveDetailResult> enqueueSaveDetail (SaveDetailRequest data, UploadResultCallback <SaveDetailRequest, SaveDetailResult> listener);

    SaveDetailResult exchangeSaveDetail (SaveDetailRequest data) throws ClientException, ServiceException;

    UploadCall <AccountStatusResult> enqueueAccountStatus (AccountStatusRequest data, UploadResultCallback <AccountStatusRequest, AccountStatusResult> listener);

    /**
     * Same signature as enqueueAccountStatus apart from the name, so callers choose between the
     * two by name alone; exchangeAccountStatusRaw below mirrors this for the blocking form.
     */
    UploadCall <AccountStatusResult> enqueueAccountStatusRaw (AccountStatusRequest data, UploadResultCallback <AccountStatusRequest, AccountStatusResult> listener);

    AccountStatusResult exchangeAccountStatus (AccountStatusRequest data) throws ClientException, ServiceException;

    AccountStatusResult exchangeAccountStatusRaw (AccountStatusRequest data) throws ClientException, ServiceException;

    /**
     * Returns nothing and declares only IOException, so its failures surface as I/O errors rather
     * than the ClientException and ServiceException pair used by the exchange methods.
     */
    void writeAccountStatus (AccountStatusRequest data) throws IOException;

    /**
     * Collect yields a StreamResponseBody in both forms rather than a dedicated result object.
     */
    UploadCall <StreamResponseBody> enqueueCollect (CollectRequest data, UploadResultCallback <CollectRequest, StreamResponseBody> listener);

    StreamResponseBody exchangeCollect (CollectRequest data) throws ClientException, ServiceException;

    /**
     * Shares SaveDetailResult with the save-detail calls, so two request types decode into one
     * result class; the blocking counterpart is named fetchDetailQuery rather than exchange.
     */
    UploadCall <SaveDetailResult> enqueueDetailQuery (DetailQueryRequest data, UploadResultCallback <DetailQueryRequest, SaveDetailResult> listener);

    SaveDetailResult fetchDetailQuery (DetailQueryRequest data) throws ClientException, ServiceException;

    /**
     * Takes an event, returns nothing and declares no checked exceptions, so the caller gets
     * neither a result nor a failure back.
     */
    void dispatchBroadcast (BroadcastEvent event);

    UploadCall <GlobalSearchResult> enqueueGlobalSearch (GlobalSearchRequest data, UploadResultCallback <GlobalSearchRequest, GlobalSearchResult> listener);

    GlobalSearchResult exchangeGlobalSearch (GlobalSearchRequest data) throws ClientException, ServiceException;

    UploadCall <SaveTokenResult> enqueueSaveToken (SaveTokenRequest data, UploadResultCallback <SaveTokenRequest, SaveTokenResult> listener);

    SaveTokenResult exchangeSaveToken (SaveTokenRequest data) throws ClientException, ServiceException;

    UploadCall <EmailCheckResult> enqueueEmailCheck (EmailCheckRequest data, UploadResultCallback <EmailCheckRequest, EmailCheckResult> listener);

    EmailCheckResult exchangeEmailCheck (EmailCheckRequest data) throws ClientException, ServiceException;

    /**
     * The request parameter here is a NamedValue called family and the result an ItemGroup, and
     * both appear as the callback's type arguments.
     */
    UploadCall <ItemGroup> enqueueItemGroup (NamedValue family, UploadResultCallback <NamedValue, ItemGroup> listener);

    ItemGroup exchangeItemGroup (NamedValue family) throws ClientException, ServiceException;

    UploadCall <QueryResult> enqueueQuery (QueryRequest data, UploadResultCallback <QueryRequest, QueryResult> listener);

    QueryResult exchangeQuery (QueryRequest data) throws ClientException, ServiceException;

    /**
     * Builds a String from a method and a URL; it declares no checked exceptions.
     */
    String signString (String method, String url);

    /**
     * Compares a signed string with a destination string and answers with a boolean, but unlike
     * signString it can throw both checked exception types.
     */
    boolean matchStrings (String signed, String dest) throws ClientException, ServiceException;

    /**
     * Builds a String key from a name, a signed string and a numeric user id, declaring only
     * ClientException.
     */
    String buildKey (String name, String signedStr, long userId) throws ClientException;

    /**
     * Here the blocking form comes before its queued counterpart; both use NameHolder as request
     * and NameHolderResult as result.
     */
    NameHolderResult exchangeNameHolder (NameHolder payload) throws ClientException, ServiceException;

    UploadCall <NameHolderResult> enqueueNameHolder (
        NameHolder payload, UploadResultCallback <NameHolder, NameHolderResult> listener
    );
}
