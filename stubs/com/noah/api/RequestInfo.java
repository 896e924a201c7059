// Stand-in for the Noah SDK's request options (none are used).
package com.noah.api;

public class RequestInfo {
}
