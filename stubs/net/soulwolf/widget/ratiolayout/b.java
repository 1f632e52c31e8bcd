// Stand-in for the ratiolayout library's obfuscated datum enum (net.soulwolf.widget.ratiolayout.b):
// which side is taken from the parent and which one follows from the ratio.
package net.soulwolf.widget.ratiolayout;

public enum b {
    DATUM_WIDTH,
    DATUM_HEIGHT
}
