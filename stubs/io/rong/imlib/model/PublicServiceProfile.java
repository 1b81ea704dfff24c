// Stand-in for RongCloud IMLib's PublicServiceProfile (public services are a server feature, absent here).
package io.rong.imlib.model;

public class PublicServiceProfile {
}
