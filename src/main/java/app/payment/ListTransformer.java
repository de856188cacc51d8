/*
 * Formats personal-discount responses into text pairs, with separate methods for personal and
 * operator discounts over one response type.
 */
package app.payment;

import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse;

import java.util.List;

import kotlin.Pair;

import text.Text;

public interface ListTransformer {
    List<Pair<Text, Text>> formatPersonalDiscounts(List<ApiPersonalDiscountResponse> discounts);

    List<Pair<Text, Text>> formatOperatorDiscounts(List<ApiPersonalDiscountResponse> discounts);
}
