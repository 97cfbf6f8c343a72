/*
 * Read-only answer wrapping one consultation with its payment (OrderPayVo) and evaluation
 * (EvaluateVO). ApiService returns it from the consultation info, price and update calls, so a
 * screen can read any of those answers the same way.
 */
package com.lorvaren.fqls.user.bean.vo.instantvoice;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.evaluate.EvaluateVO;
import com.lorvaren.fqls.user.bean.vo.order.OrderPayVo;

/**
 * A consultation with its payment and evaluation (null until they exist).
 */
public class InstantvoiceResult extends BaseResult {

    private InstantvoiceVO instantvoiceVO;
    private OrderPayVo orderPayVo;
    private EvaluateVO evaluateVO;

    public InstantvoiceVO getInstantvoiceVO() {
        return instantvoiceVO;
    }

    public OrderPayVo getOrderPayVo() {
        return orderPayVo;
    }

    public EvaluateVO getEvaluateVO() {
        return evaluateVO;
    }
}
