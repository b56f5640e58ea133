// Stand-in for the App Center Crashes SDK (not served here): a service class that the app starts; it sends nothing.
package com.microsoft.appcenter.crashes;

public class Crashes {
}
