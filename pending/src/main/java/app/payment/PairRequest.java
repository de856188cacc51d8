package app.payment;

import Uh.u_2;

public interface PairRequest {
    /**
     * Both arguments are strings, so their order is not checked by types.
     */
    u_2 request(String first, String second);
}
