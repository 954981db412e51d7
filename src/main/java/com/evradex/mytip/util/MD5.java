package com.evradex.mytip.util;

import com.evradex.model.util.Ykc_MD5;

/**
 * MD5 摘要，与 com.evradex.model.util.Ykc_MD5 相同。
 */
public class MD5 extends Ykc_MD5 {
}
