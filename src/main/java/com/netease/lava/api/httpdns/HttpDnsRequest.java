/*
 * Mutable request built with setters and read through annotated getters. Enums are exposed as
 * ordinals, the header map is flattened into one string when it is set, and the two timeouts and
 * the fallback flag start with fixed defaults.
 */
package com.netease.lava.api.httpdns;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class HttpDnsRequest {

  private HttpRequestMethod method;
  private String url;
  private String body;
  private String header;
  /**
   * The starting values 7000 and 2000 stay in place unless setTimeOut or setMultipleTimeOut
   * replaces them.
   */
  private int timeOut = 7000;
  private int multipleTimeOut = 2000;
  private HttpDnsCallback callback;
  private EMAddressFamily addressFamily;
  private boolean useHttpDnsIfFail = true;

  @CalledByNative
  @Keep
  public int getMethod() {
    // A null method means POST, so GET gives 0 and POST or null gives 1.
    return (method == null ? HttpRequestMethod.POST : method).ordinal();
  }

  @CalledByNative
  @Keep
  public String getUrl() {
    return url;
  }

  @CalledByNative
  @Keep
  public String getBody() {
    return body;
  }

  @CalledByNative
  @Keep
  public String getHeader() {
    return header;
  }

  @CalledByNative
  @Keep
  public int getTimeOut() {
    return timeOut;
  }

  @CalledByNative
  @Keep
  public int getMultipleTimeOut() {
    return multipleTimeOut;
  }

  @CalledByNative
  @Keep
  public HttpDnsCallback getCallback() {
    return callback;
  }

  @CalledByNative
  @Keep
  public boolean isUseHttpDnsIfFail() {
    return useHttpDnsIfFail;
  }

  @CalledByNative
  @Keep
  public int getAddressFamily() {
    // An unset family reports kUnKnown as 0, kIPV4 as 1 and kIPV6 as 2, so the order of the
    // constants must stay fixed.
    return (addressFamily == null ? EMAddressFamily.kUnKnown : addressFamily).ordinal();
  }

  public void setMethod(HttpRequestMethod method) {
    this.method = method;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Each entry becomes "key:value" followed by a newline, e.g. {"a":"1"} gives "a:1\n". Entries
   * come in HashMap iteration order, an empty map gives an empty string, and a null map throws
   * NullPointerException. The result replaces any earlier header.
   */
  public void setHeader(HashMap<String, String> header) {
    StringBuilder strHeader = new StringBuilder();
    for (Map.Entry<String, String> entry : header.entrySet()) {
      strHeader.append(entry.getKey());
      strHeader.append(":");
      strHeader.append(entry.getValue());
      strHeader.append("\n");
    }
    this.header = strHeader.toString();
  }

  public void setTimeOut(int timeOut) {
    this.timeOut = timeOut;
  }

  public void setMultipleTimeOut(int multipleTimeOut) {
    this.multipleTimeOut = multipleTimeOut;
  }

  public void setCallback(HttpDnsCallback callback) {
    this.callback = callback;
  }

  public void setUseHttpDnsIfFail(boolean useHttpDnsIfFail) {
    this.useHttpDnsIfFail = useHttpDnsIfFail;
  }

  public void setAddressFamily(EMAddressFamily addressFamily) {
    this.addressFamily = addressFamily;
  }

  public enum HttpRequestMethod {
    GET,
    POST
  }

  public enum EMAddressFamily {
    kUnKnown,
    kIPV4,
    kIPV6,
  }
}
