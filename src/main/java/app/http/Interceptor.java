/*
 * intercept receives a Chain, whose proceed turns a Request into a Response.
 */
package app.http;

public interface Interceptor {

  interface Chain {

    Call call();

    Response proceed(Request request);

    ConnectionSource connection();

    Request request();
  }

  Response intercept(Chain chain);
}
