package cn.do_.ping;

public final class IpAddressUtil {

    /**
     * Dotted quad of an IPv4 address, each byte read unsigned.
     */
    public static String toIpString(byte[] ip) {
        return (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
    }
}
