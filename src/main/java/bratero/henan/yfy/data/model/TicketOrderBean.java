/*
 * Ticket redemption reply: the result in data, plus a message and a status code.
 */
package bratero.henan.yfy.data.model;

public class TicketOrderBean {
    /**
     * "1" means the code was redeemed.
     */
    public String data;
    public String msg;
    public String statusCode;
}
