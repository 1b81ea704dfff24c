// Stand-in for RongCloud IMLib's CustomServiceManager (customer service is a server feature, absent here).
package io.rong.imlib.cs;

public class CustomServiceManager {
    public interface OnHumanEvaluateListener {
    }
}
