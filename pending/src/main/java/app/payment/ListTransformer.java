package app.payment;

import java.util.List;

public interface ListTransformer {
    /**
     * Two separate list transforms; callers choose which one applies.
     */
    List transformFirst(List list);

    List transformSecond(List list);
}
