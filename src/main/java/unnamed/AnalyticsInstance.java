/*
 * Declares the contract of an analytics client instance as an interface with no behaviour of its
 * own. Its methods cover setup (initialize, initWithConfig, initWithActivity, init), event
 * tracking from views, pages, bundles, dialogs and raw JSON, header and identity setters, session
 * and lifecycle control, configuration lookups and send-queue control. Callers hold an
 * implementation through this type. Nullability annotations on parameters and return values state
 * which values may be absent, and several members are marked deprecated or asynchronous.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Analytics实例接口定义
 */
public interface AnalyticsInstance {

  /**
   * Deprecated, so every remaining call draws a compiler warning; it takes no arguments and gives
   * only a yes/no answer.
   */
  @Deprecated
  boolean isTrackingEnabled();

  /**
   * 初始化Analytics实例
   *
   * @param context 上下文
   */
  void initialize(@NonNull Context context);

  /**
   * 设置是否开启日志
   *
   * @param enable 开启/关闭
   */
  @Deprecated
  void setEnableLogs(boolean enable);

  /**
   * 设置App context
   *
   * @param context 上下文
   */
  void setAppContext(@NonNull Context context);

  /**
   * 初始化Network
   *
   * @param context 上下文
   */
  void initNetwork(@NonNull Context context);

  /**
   * 使用配置初始化
   *
   * @param context 上下文
   * @param config  初始化配置
   */
  void initWithConfig(@NonNull Context context, @NonNull StartupConfig config);

  /**
   * 初始化Analytics instance实例
   *
   * @param context 上下文
   * @param config  自定义初始化的配置参数
   */
  void initWithActivity(@NonNull Context context, @NonNull StartupConfig config, Activity activity);

  /**
   * Setup variant that takes configuration as string key/value pairs, plus a registerActive flag
   * and a ResultFuture; its parameters carry no nullness annotations, unlike initWithConfig, whose
   * context and config are non-null.
   */
  void init(Context context, Map<String, String> config, boolean registerActive,
      ResultFuture eventMigration);

  /**
   * Takes no arguments, so anything it needs must already have been supplied through an init
   * method or a setter.
   */
  void start();

  void setUserUniqueId(String userUniqueId);

  void trackViewEvent(View view, JSONObject extra);

  void trackView(View v);

  void trackObjectEvent(Object object, JSONObject extra);

  /**
   * params is nullable, so every implementation has to accept an event that carries no properties.
   */
  void onEvent(@NonNull String eventName, @Nullable JSONObject params);

  /**
   * 事件上报
   *
   * @param event      事件ID
   * @param properties 属性值
   * @param type       事件类型
   */
  void trackEventWithType(@NonNull String event, @Nullable JSONObject properties,
      int type);

  /**
   * 设置页面信息
   *
   * @param pageName   页面名称
   * @param properties 属性值
   */
  void trackPage(String pageName, JSONObject properties);

  /**
   * 上报Bundle的信息
   *
   * @param bundle 需要上报的bundle信息
   */
  void trackBundleEvent(@NonNull String eventName, @Nullable Bundle bundle, int trackType);

  /**
   * 上报Bundle的信息
   *
   * @param eventName 事件名称
   * @param bundle    需要上报的bundle信息
   */
  void trackBundle(@NonNull String eventName, @Nullable Bundle bundle);

  /**
   * 上报地理位置信息
   *
   * @param lon      经度
   * @param lat      纬度
   * @param location 位置信息
   */
  void trackLocation(float lon, float lat, String location);

  /**
   * 上报Activity信息
   *
   * @param activity   界面
   * @param properties params
   */
  void trackActivity(Activity activity, JSONObject properties);

  /**
   * 上报界面信息
   *
   * @param activity    界面
   * @param requestCode request码
   */
  void trackActivityResult(@NonNull Activity activity, int requestCode);

  /**
   * 上报Dialog信息
   *
   * @param dialog    目标dialog信息
   * @param className 类名称
   */
  void trackDialog(Dialog dialog, String className);

  /**
   * 添加回调
   *
   * @param callback 回调
   */
  void addCallback(EventCallback callback);

  /**
   * 移除回调消息处理
   *
   * @param callback 回调
   */
  void removeCallback(EventCallback callback);

  /**
   * Registration takes a listener and a filter together, and unregisterListener asks for the same
   * pair, so callers must keep both references to undo it.
   */
  void registerListener(EventReporter listener, ListenerFilter filter);

  void unregisterListener(EventReporter listener, ListenerFilter filter);

  /**
   * Declares reflection and JSON checked exceptions, so each caller must catch or rethrow them
   * even for an ordinary link.
   */
  void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException, JSONException;

  void registerEventType(int type, EventStrategy strategy);

  /**
   * 设置别名
   *
   * @param alias 别名
   */
  void setAlias(@NonNull String alias);

  void setAccount(Account account);

  void setUserProfile(JSONObject profile);

  void setHeader(JSONObject header);

  void addHeaderInfo(JSONObject header);

  /**
   * Takes the key as non-null, while the JSON objects given to setHeader and addHeaderInfo carry
   * no nullness annotation.
   */
  void removeHeaderInfo(@NonNull String key);

  void setTag(Object obj, String tag);

  void bindTag(@NonNull View view, @NonNull String tag);

  void setViewId(View view, String viewId);

  void setDataObserver(@Nullable DataObserver observer);

  @ObserverApi
  void addDataObserver(@Nullable DataObserver observer);

  void clearCache();

  boolean isViewTracked(View view);

  void pause(Activity activity);

  /**
   * The result carries no nullness annotation and the caller supplies the future, so callers
   * should handle a null string.
   */
  String resolveDid(Context context, String utdid, boolean isApiUserProfile,
      ResultFuture profileStringApiFuture);

  HeaderConfig getHeaderConfig();

  void setHeaderConfig(HeaderConfig headerConfig);

  void setEventConfig(EventConfig eventConfig);

  void setEventFilter(EventFilter filter);

  EventBuilder newEvent(@NonNull String eventName);

  void setInterceptor(HeaderApi interceptor);

  void setReferrer(String referrer);

  void setCustomHeader(Map<String, String> headerInfos);

  Map<String, String> getCustomHeaders();

  void setChannel(@NonNull String channel);

  void setAppKey(@NonNull String appKey);

  void setLocale(@NonNull String locale);

  void setUserAgent(@NonNull String userAgent);

  /**
   * Nullable: check for null before calling through the returned listener.
   */
  @Nullable
  SessionListener getSessionListener();

  Context getContext();

  /**
   * Marked non-null like getAppName, getChannelId, getDeviceId and getUniqueId; getCustomPath and
   * getUserAgent lack that annotation, so callers should null-check them.
   */
  @NonNull
  String getAppId();

  @NonNull
  String getAppName();

  @NonNull
  String getChannelId();

  String getCustomPath();

  @NonNull
  String getDeviceId();

  @NonNull
  String getPlatform();

  @NonNull
  String getRegionCode();

  @NonNull
  String getSdkVersion();

  @NonNull
  String getSdkName();

  @NonNull
  String getSessionId();

  int getEventCount();

  @Deprecated
  String getSessionKey();

  @NonNull
  String getUniqueId();

  String getUserAgent();

  @NonNull
  String getVersionName();

  /**
   * Nullable, unlike getUniqueId, so a user id must be checked before use.
   */
  @Nullable
  String getUserId();

  boolean isAppInForeground();

  boolean isEventSendingPaused();

  @NonNull
  JSONObject getHeader();

  void setProfile(JSONObject profile);

  /**
   * The outcome of this send comes back through the StatusCallback because the method returns
   * nothing; sendEventAsync follows the same pattern.
   */
  void sendProfileAsync(JSONObject profile, StatusCallback sendListener);

  @Nullable
  ProfileManager getProfileManager();

  void onMiscEvent(@NonNull String eventName, @Nullable JSONObject params);

  void sendEventAsync(JSONObject event, StatusCallback sendListener);

  /**
   * 设置模式
   *
   * @param mode 模式
   */
  void setMode(int mode);

  /**
   * Nullable: callers must handle having no startup configuration.
   */
  @Nullable
  StartupConfig getInitConfig();

  void setEventListener(ConfigOptions eventListener);

  void consumeEvent();

  /**
   * Varargs: a call may pass zero, one or many classes; isIgnoredClass is the matching query.
   */
  void addIgnoredClasses(Class<?>... clazz);

  boolean isIgnoredClass(Class<?> clazz);

  void addBlockedClasses(Class<?>... clazz);

  void removeListener(EventReporter listener);

  void addListener(EventReporter listener);

  boolean isInitialized();

  void setCustomValue(String key, Object value);

  void setSchema(String uriStr);

  EventSender getEventSender();

  void bindView(View view);

  EventFilter getEventFilter();

  void setEventParams(JSONObject extra);

  SessionManager getSessionManager();

  void setSessionManager(SessionManager sessionManager);

  @Nullable
  EventConfig getEventConfig();

  void resetSession();

  boolean isPaused();

  void setPrivacyMode(boolean privacyMode);

  void setRemoteConfigValue(RemoteConfig remoteConfig);

  @Nullable
  RemoteConfig getRemoteConfig();

  <T> T getTypedConfig(String key, T defaultReturn, Class<T> cls);

  /**
   * Nullable even though a default is supplied, so callers must still null-check the result, for
   * example when the default passed is null.
   */
  @Nullable
  <T> T getConfigOrDefault(String key, T defaultValue);

  void trackElement(@NonNull View view, @NonNull String event);

  void addIgnoredPaths(List<String> paths, boolean ignoreAllSubPaths);

  void trackViewWithProps(View view, JSONObject extraProps);

  void setUserId(@Nullable String userId);

  void setUserTag(@NonNull String tag, @NonNull String value);


  void setRuntimeObject(Object runtimeVal);

  NetworkClient getNetworkClient();

  void clearData();

  JSONObject getViewProperties(View view);

  void setPrivacyKeys(String[] privacyKeys);

  void setExtraHeaders(HashMap<String, Object> headers);

  void setSessionTimeout(long timeout);

  /**
   * Binding results arrive through the IDBindCallback rather than through a return value.
   */
  void bindIdentity(Map<String, String> identities, IDBindCallback bindCallback);

  @NonNull
  DeviceInfo getDeviceInfo();

  void setExtraParams(JSONObject extraConfig);

  void setCustomPath(String customPath);

  @Nullable
  JSONObject getMetaInfo();

  boolean isOpened();


  /**
   * 快速设置属性值
   *
   * @param key   属性键值
   * @param value 属性值
   */
  void setProperty(@Nullable String key, @Nullable String value);

  void setSessionEnabled(boolean sessionEnabled, String sessionName);

  void setProcessName(String processName);

  boolean isRunning();

  /**
   * Takes a boxed Long, so null is a legal argument at the type level.
   */
  void setSessionStartTime(Long startTime);

  void setSessionListener(@NonNull SessionListener sessionListener);

  @Async
  void flushQueue();


  @Async
  void flush();

  /**
   * 监听activity生命周期
   *
   * @param listener 监听者
   */
  void addLifecycleListener(ActivityLifecycleListener listener);

  void removeLifecycleListener(ActivityLifecycleListener listener);


  void setDebugMode(boolean debugMode);

  void setSendingEnabled(boolean enabled);

  boolean isSendingEnabled();

  boolean isSessionActive();
}
