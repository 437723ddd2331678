/* Stand-in for the native cocos2d-x game library: empty, so that System.loadLibrary( "cocos2dcpp" ) finds it. */
