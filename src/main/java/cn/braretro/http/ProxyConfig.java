package cn.braretro.http;

/**
 * The proxy a RequestConfig carries; nothing reads its settings.
 */
public class ProxyConfig {
}
