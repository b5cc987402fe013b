/*
 * Wraps a client-extension object so the web view client can hold one, either created by class
 * name through a class finder or supplied directly.
 */
package unnamed;

/**
 * 委托给 com.tencent.smtt.webkit.WebViewClientExtension 实例的 WebViewClient
 */

public abstract class ExtendedWebViewClient extends BaseWebViewClient  {

    //按类名创建 WebViewClientExtension 实例
    public ExtendedWebViewClient(ClassFinder dexUtils) {
        // The finder builds the instance by its fully qualified name, and the cast throws
        // ClassCastException if the result is not a ClientExtensionApi.
        clientExtension = (ClientExtensionApi) dexUtils.newInstance("com.tencent.smtt.webkit.WebViewClientExtension");
    }

    public ExtendedWebViewClient(ClientExtensionApi x5WebViewClientExtension) {
        clientExtension = x5WebViewClientExtension;
    }
}
