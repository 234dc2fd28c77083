// Stand-in for Tencent WebNet's SMS billing-point preview.
package com.tencent.webnet;

public class PreSMSReturn {
	public String m_contents = "";
}
