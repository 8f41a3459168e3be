// Stand-in for cn.jpush.android.api.JPushMessage of the JPush SDK (not served here): the result of a tag, alias
// or mobile-number operation. With no push service here no operation runs, so none is ever delivered.
package cn.jpush.android.api;

public class JPushMessage {
}
