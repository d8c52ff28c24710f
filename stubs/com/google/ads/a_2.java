/*
 * Stand-in for the ad service (com.google.ads, obfuscated names), which is not rebuilt: an ad as
 * its listener sees it. The stand-in never serves an ad.
 */
package com.google.ads;

public interface a_2 {
}
