package com.lorvaren.fqls.user.bean.vo.lawyer;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

/**
 * The answer of a lawyer-side request; no member beyond the base is read.
 */
public class LawyerResult extends BaseResult {
}
