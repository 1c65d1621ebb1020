package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * A list answer of the wallet's requests (system configs, bills, an invoice's trips).
 */
public class WalletListRes<T> extends BaseResponse {

    public List<T> data;
}
