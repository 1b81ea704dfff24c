// Plain stand-in for the SVGA player (com.opensource.svgaplayer.SVGAVideoEntity): a parsed animation, here empty.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
