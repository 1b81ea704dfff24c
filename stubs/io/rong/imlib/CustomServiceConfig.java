// Stand-in for RongCloud IMLib's CustomServiceConfig (customer service is a server feature, absent here).
package io.rong.imlib;

public class CustomServiceConfig {
    public enum CSEvaSolveStatus { RESOLVED, UNRESOLVED }
}
