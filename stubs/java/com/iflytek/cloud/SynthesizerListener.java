// Stand-in for the iFlytek speech SDK's synthesis listener. The app passes null, so it carries no
// callbacks here.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
