package com.valroren.cleaner.out.config;

/**
 * The app's settings for the XOut pages, handed to XOutFactory at start; the defaults serve.
 */
public class OutConfig {
}
