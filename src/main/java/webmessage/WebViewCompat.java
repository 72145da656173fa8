/*
 * Static helpers that reach WebView features through the support-library boundary interfaces. Both
 * feature methods first ask a FeatureGate whether the feature is supported and otherwise throw the
 * gate's UnsupportedOperationException. c asks the factory for a WebView's boundary provider and
 * wraps it in a ProviderHolder. addWebMessageListener uses that holder to register a listener
 * under a JavaScript object name for a set of origin rules, and b reads the loaded WebView package
 * through reflection.
 */
package webmessage;

import provider.ProviderHolder;

import support.FeatureGate;
import support.WebViewFactoryHolder;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** Static helpers that reach WebView features through the support library boundary interfaces. */
public abstract class WebViewCompat {

  public static final int a = 0;

  static {
    Uri.parse("*");
    Uri.parse("");
  }

  public static void addWebMessageListener(WebView webview, String jsObjectName,
            Set<String> allowedOriginRules,
            WebMessageListener listener) {
    if (FeatureGate.WEB_MESSAGE_LISTENER.isSupported()) {
      ProviderHolder webViewApiProvider = c(webview);
      // The boundary method takes a String array, so the origin rule set is copied into one; an
      // empty set gives an empty array.
      final String[] rulesArray = allowedOriginRules.toArray(new String[0]);
      // Before crossing the boundary, the listener is placed in its own ProviderHolder and wrapped
      // in a handler object.
      ProviderHolder listenerHolder = new ProviderHolder(26, false);
      listenerHolder.value = listener;
      com.facebook.ads.internal.dynamicloading.g listenerHandler =
          new com.facebook.ads.internal.dynamicloading.g(listenerHolder, 1);
      ((WebViewProviderBoundaryInterface) webViewApiProvider.value).addWebMessageListener(
          jsObjectName, rulesArray, listenerHandler);
    } else {
        throw FeatureGate.getUnsupportedOperationException();
    }
  }

  public static PackageInfo b() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // getLoadedPackageInfo is static, so invoke gets a null receiver. Lookup and invocation
    // failures surface as the declared checked exceptions.
    Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
    return (PackageInfo) webViewFactoryClass.getMethod("getLoadedPackageInfo").
            invoke(null);
  }

  // Wraps the boundary provider of the given WebView.
  public static ProviderHolder c(WebView webview) {
    // This wraps the existing WebView in the factory's boundary provider and does not create a new
    // view.
    WebViewProviderBoundaryInterface webViewProvider =
            WebViewFactoryHolder.factory.createWebView(webview);
    ProviderHolder holder = new ProviderHolder(27, false);
    holder.value = webViewProvider;
    return holder;
  }

  public static String getVariationsHeader() {
    if (FeatureGate.VARIATIONS_HEADER.isSupported()) {
      // The header comes from the factory's static-method boundary and is read only when the gate
      // reports support.
      return WebViewFactoryHolder.factory.getStatics().getVariationsHeader();
    } else {
        throw FeatureGate.getUnsupportedOperationException();
    }
  }
}
