/*
 * Resolves backend addresses, ports and a PEM certificate string from the environment selector
 * AppContext.NET_CUR, or NET_CUR_GW for the gateway, and holds the request header and endpoint
 * URLs shared by request subclasses. Nearly every lookup is a static switch on the selector value
 * at call time, so results follow whatever AppContext holds at that moment. The constructor, run
 * whenever a subclass is instantiated, replaces the class-wide header and rebuilds url and
 * httpUrl. Those static fields are therefore shared by every request and reflect the most recent
 * construction or setter call.
 */
package com.qualatra.ora.model.base.http;

import com.qualatra.ora.base.app.AppContext;

/**
 * Abstract, so the constructor runs only through a subclass, and each such construction resets the
 * static state below for all requests.
 */
public abstract class JsonBaseRequest {

    /**
     * Bare host names without scheme or port; the builders below add those, so the production host
     * gets https on 8443 in getHttpsNetUrl but http on 80 in getHttpNetUrl.
     */
    private static final String ADDRESS_BD_SC = "prod.telematics.example";
    private static final String ADDRESS_CLOUD_YFB = "staging.telematics.example";
    private static final String ADDRESS_CLOUD_TEST = "test.telematics.example";
    private static final String ADDRESS_GW = "portal.telematics.example";

    /**
     * Complete SSO base URLs ending in a slash, returned whole by getHttpNetSSOAppUrl, so callers
     * append paths directly.
     */
    public static final String ADDRESS_BD_SSO_APP_TEST = "http://portal.telematics.example/sso/web/v1/";
    public static final String ADDRESS_BD_SSO_APP_YFB = "http://portal.telematics.example/sso_staging/web/v1/";
    public static final String ADDRESS_BD_SSO_APP_SC = "https://sso.telematics.example/web/v1/";

    public static final String ADDRESS_BD_SSO_WEB_TEST = "";
    public static final String ADDRESS_BD_SSO_WEB_YFB = "";
    public static final String ADDRESS_BD_SSO_WEB_SC = "";

    public static final String ADDRESS_BD_SSO_KEY_TEST = "";
    public static final String ADDRESS_BD_SSO_KEY_YFB = "";
    public static final String ADDRESS_BD_SSO_KEY_SC = "";

    /**
     * Shop base URLs chosen by getHttpNetShopWebUrl; the trailing slash lets callers append
     * relative paths.
     */
    public static final String ADDRESS_BD_SHOP_WEB_TEST = "http://shop.vehicle.example/";
    public static final String ADDRESS_BD_SHOP_WEB_SC = "http://shop.vehicle.example/";


    /**
     * Static, so one header and one pair of endpoint URLs serve every request instance; they stay
     * null until a subclass is first constructed or a setter runs.
     */
    private static JsonCommonRequestHeader header;
    private static String url;// https主服务地址
    private static String httpUrl;// http主服务地址

    /**
     * Both branches return 8992, so the result does not depend on NET_CUR.
     */
    public static int getLinkPort() {
        int port;
        if (AppContext.NET_CUR == 21) {
            port = 8992;//线上port
        } else {
            port = 8992;//发布测试域名port
        }
        return port;
    }

    // NET_CUR: 19 test, 20 pre-release, 21 production
    public static String getLinkURL() {
        // Starting from the production host means any selector value outside 19 to 21 passes
        // through the empty default and still yields production.
        String baseAddress = ADDRESS_BD_SC;
        switch (AppContext.NET_CUR) {
            case 19:
                baseAddress = ADDRESS_CLOUD_TEST;
                break;
            case 20:
                baseAddress = ADDRESS_CLOUD_YFB;
                break;
            case 21:
                baseAddress = ADDRESS_BD_SC;
                break;
            default:
                break;
        }
        return baseAddress;
    }

    public JsonBaseRequest() {
        // Each construction replaces the shared header, so a header installed earlier through
        // setHeader is discarded when another request object is created.
        header = new JsonCommonRequestHeader();
        // The path is appended after the builder's trailing slash: for NET_CUR 21 this is the
        // production host over https on port 8443 followed by tsp/ead, for 20 the staging host
        // over plain http on port 80.
        url = getHttpsNetUrl() + "tsp/ead";
        // Always plain http on port 80 with the same path, so for production it differs from url
        // only in scheme and port, and for 19 or 20 it equals url.
        httpUrl = getHttpNetUrl()+"tsp/ead";
    }

    /**
     * Returns null if no subclass has been constructed and setUrl has not been called.
     */
    public static String getUrl() {
        return url;
    }

    public static String getHttpUrl() {
        return httpUrl;
    }

    /**
     * Changes the endpoint for every request at once, but the next subclass construction
     * overwrites it again; httpUrl is left as it was.
     */
    public static void setUrl(String url) {
        JsonBaseRequest.url = url;
    }

    public static JsonCommonRequestHeader getHeader() {
        return header;
    }

    /**
     * Affects all requests sharing this class; constructing another subclass instance replaces it
     * with a fresh header.
     */
    public static void setHeader(JsonCommonRequestHeader header) {
        JsonBaseRequest.header = header;
    }

    private static String cerStr_SY_11 = "-----BEGIN CERTIFICATE-----\n" +
            "MIIChDCCAe2gAwIBAgIET4u5XjANBgkqhkiG9w0BAQsFADB1MQswCQYDVQQGEwJjbjERMA8GA1UE\n" +
            "CBMIbGlhb25pbmcxETAPBgNVBAcTCHNoZW55YW5nMRAwDgYDVQQKEwduYXZpbmZvMRAwDgYDVQQL\n" +
            "EwduYXZpbmZvMRwwGgYDVQQDExN0ZXN0Lm5hdmluZm8tc3kuY29tMB4XDTE2MTIxOTA3MjkzNloX\n" +
            "DTI2MTIxNzA3MjkzNlowdTELMAkGA1UEBhMCY24xETAPBgNVBAgTCGxpYW9uaW5nMREwDwYDVQQH\n" +
            "EwhzaGVueWFuZzEQMA4GA1UEChMHbmF2aW5mbzEQMA4GA1UECxMHbmF2aW5mbzEcMBoGA1UEAxMT\n" +
            "dGVzdC5uYXZpbmZvLXN5LmNvbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAjawUtDSRJX1u\n" +
            "hE5jXo5y+OG2AF3ebuZvmgjoXlzT8A+VXCFeSPFppmPs/t4XPIFWbePXUtPIAmWAG9o5P44mKzbX\n" +
            "LviFF2MzZQ8tVmiyfag38TMSalY/1HPTPAFSrz7BKsK4pspFS4iNadWxuMofir/hSB79w3LBVeNR\n" +
            "Q6liiK8CAwEAAaMhMB8wHQYDVR0OBBYEFEx+CUYxBrzvMVLKg5FJmCktrfAVMA0GCSqGSIb3DQEB\n" +
            "CwUAA4GBAIO01DR0aPOaTfq0+JusqeCkr64neysSemuvRg6gaoMBmnsU33ZGwPp4knQSk0agHc/1\n" +
            "hy4SufcqFSBmHhEBVPLtjCbla3AAwp8tR0foIkKU4Ydy25oq5iGT4rb1VAX5STbjP0/ocIVadbCz\n" +
            "Ulsm5tItc3t3xnXVDGQzqoaIYFqT\n" +
            "-----END CERTIFICATE-----";
    private static String cerStr_SY_12 = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDbTCCAlWgAwIBAgIEZX1K5zANBgkqhkiG9w0BAQsFADBnMQswCQYDVQQGEwJjbjERMA8GA1UE\n" +
            "CBMIbGlhb25pbmcxETAPBgNVBAcTCHNoZW55YW5nMRAwDgYDVQQKEwduYXZpbmZvMRAwDgYDVQQL\n" +
            "EwduYXZpbmZvMQ4wDAYDVQQDEwVkYXZpZDAeFw0xNjEwMTQwODEzNDlaFw0yNjEwMTIwODEzNDla\n" +
            "MGcxCzAJBgNVBAYTAmNuMREwDwYDVQQIEwhsaWFvbmluZzERMA8GA1UEBxMIc2hlbnlhbmcxEDAO\n" +
            "BgNVBAoTB25hdmluZm8xEDAOBgNVBAsTB25hdmluZm8xDjAMBgNVBAMTBWRhdmlkMIIBIjANBgkq\n" +
            "hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApeXuf0w7TzEyMoPt1uPTN9k1WFQB6RjBWP4wTBnPjO2C\n" +
            "qN0M5iSKhHgTKVRvr4B0jx6lJcB1N9C777KhWbz21Jfy6xxgec/fFwKS77V9VEjNPy/bwqiaHinC\n" +
            "SC/iHgNgtVBhh1mBMB7s8gOzWMDlkrNeXBbmS9mC2cE7iaDljWS+7WssEsZKI0MEDKlNJJszNwc4\n" +
            "FzVp6/u1v16HG5UM5iHQtZFZyOUXGuXcBBpeyW622pnFxrMW7FAehIWyB6zWda7ulozMLt/8s5M+\n" +
            "SQF4QvhZ8L7mJ+uuydIJ56HDNQyAR/80Q2f99fyQJnssrouTzd/P3C1qXYrKLSsin/ZfPQIDAQAB\n" +
            "oyEwHzAdBgNVHQ4EFgQU5YNQdQrkSjo3+xyWIvDYyb8+pUAwDQYJKoZIhvcNAQELBQADggEBAAei\n" +
            "p2uw5RUWKRqkzMk49hlPfIF1C1cimqc53Yj7jkZb32XLnmFNOoGlXH1Kvu33vh5g+Pumb38Zn2y5\n" +
            "tr4D1yFomz9d2ZsoMXcsCIDLaoaqZhN0cTkb+yV/Mamt0TyatcSW/UyniFf2TMhUrg11wrWYqjTS\n" +
            "8xUh4RiPzqsnxIR22Sc70MHG9iaWCPwlJjf8HpQx8zImLu2MHbga409VHbsaMfIe1j7gAkmok2kP\n" +
            "zq5W4Ch542yRDoM4IFwX57rb3GjfC0oLKs7Pv4bru4+FrDAtiQQTj/vH3mdShH1J7xZi6h1+7LtI\n" +
            "D0HMq35AP37zBP7rnsDyzN72IdhrDUMJDmY=\n" +
            "-----END CERTIFICATE-----";

    /**
     * PEM text handed out by getCerStr.
     */
    private static String cerStr_BD_SC = "-----BEGIN CERTIFICATE-----\n" +
            "MIIG+DCCBeCgAwIBAgIQVof9QhxV8ihG/kPadfMxbjANBgkqhkiG9w0BAQsFADB+\n" +
            "MQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\n" +
            "BgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\n" +
            "IENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE2MDYyMzAwMDAwMFoX\n" +
            "DTE5MDcyMzIzNTk1OVowgZIxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVIZWJlaTEQ\n" +
            "MA4GA1UEBwwHQmFvZGluZzEpMCcGA1UECgwgR3JlYXQgV2FsbCBNb3RvciBDb21w\n" +
            "YW55IExpbWl0ZWQxHjAcBgNVBAsMFVRlbGVtYXRpY3MgRGVwYXJ0bWVudDEWMBQG\n" +
            "A1UEAwwNdGkuZ3dtLmNvbS5jbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoC\n" +
            "ggEBANBxvRuhRbT77pKcyFEfd+PeyVmknJ2JNbiJj8kQkWmBInPkROZ9ways78LY\n" +
            "9ofxcSJbYuHlWBVMBtBvGORPp8wjKAhBmdgOZxWjKNNMM3So0nrK613VGR3JxFxc\n" +
            "TwUdZY2gRHra3aWTH2h3fDNLNQ3LCv6eLgwjRSajEMnksk2hd0u4Vfkp209NgR3o\n" +
            "i2G5/KFzCAFKV6F7w15+/VUhIeukFAXnxtVjkJf7Xekpe8ENuJb0J0CLzMhDOg83\n" +
            "572vRjbnRJOPPazfjHiFWm9su0gMT+zLQ4iLA45h5EWocJJM26nVK8JITypDprNK\n" +
            "B4VMfRpkzz5YoIJDevPV2K8eZ3UCAwEAAaOCA1swggNXMBgGA1UdEQQRMA+CDXRp\n" +
            "Lmd3bS5jb20uY24wCQYDVR0TBAIwADAOBgNVHQ8BAf8EBAMCBaAwKwYDVR0fBCQw\n" +
            "IjAgoB6gHIYaaHR0cDovL3NzLnN5bWNiLmNvbS9zcy5jcmwwYQYDVR0gBFowWDBW\n" +
            "BgZngQwBAgIwTDAjBggrBgEFBQcCARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMw\n" +
            "JQYIKwYBBQUHAgIwGQwXaHR0cHM6Ly9kLnN5bWNiLmNvbS9ycGEwHQYDVR0lBBYw\n" +
            "FAYIKwYBBQUHAwEGCCsGAQUFBwMCMB8GA1UdIwQYMBaAFF9gz2GQVd+EQxSKYCqy\n" +
            "9Xr0QxjvMFcGCCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL3NzLnN5\n" +
            "bWNkLmNvbTAmBggrBgEFBQcwAoYaaHR0cDovL3NzLnN5bWNiLmNvbS9zcy5jcnQw\n" +
            "ggH1BgorBgEEAdZ5AgQCBIIB5QSCAeEB3wB2AN3rHSt6DU+mIIuBrYFocH4ujp0B\n" +
            "1VyIjT0RxM227L7MAAABVXw4MrYAAAQDAEcwRQIhAJfsgWJO+q9/Zej8UNbVEe7L\n" +
            "8eC+KNzrKJmfk2J7rgksAiBsD8iL7RgDq20ce3zQn0MMr8BBR+sHItQ+c1esZ+T5\n" +
            "9QB1AKS5CZC0GFgUh7sTosxncAo8NZgE+RvfuON3zQ7IDdwQAAABVXw4MuoAAAQD\n" +
            "AEYwRAIgaVJeCoeNbNNp4WvgjOOSd+30lsQElN7CdP8PmtOnfrcCIBdZCJTDUpp/\n" +
            "nSMvVze5awlMAEbI7cvbYpsdn00rJjQ7AHYAaPaY+B9kgr46jO65KB1M/HFRXWeT\n" +
            "1ETRCmesu09P+8QAAAFVfDgzVgAABAMARzBFAiB1ZUxOWUWc6k9VkrMqznkeCOKp\n" +
            "3Us7W0TgEozW8KfFbQIhAKSf1MFUvAgzzFBCJEpviyKoRxiOkuc0yXr6Z+HKW16U\n" +
            "AHYA7ku9t3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFVfDg1CQAABAMA\n" +
            "RzBFAiEAilfmabnvITrteE88PHMl9OG53Bp0KbwfI/I3Fc2D/9ECIA4dcY9Qb1lO\n" +
            "/fdFt4kxX30vxbryTLbZdllqKYaVI5MHMA0GCSqGSIb3DQEBCwUAA4IBAQA/uFRz\n" +
            "pFafjmR60AIWZ9cw3+lQxCcg2GzD9ZXpsdoi9SvHFQvVr+6mhWa8vkGzLhmTWY8T\n" +
            "Mo4+fCOZbxK7/ADQVVN1Qr+RwOO8DT9Am0l8dThgFeDIIPIXdVwI950JqdV+zDUM\n" +
            "CkK8G5Tux6l6ReHV+VCy36UG4Nbr2vm707gHomd6Pwp4jncfJHkzxJl6V+ojPxqP\n" +
            "sqNvV8RhbRanm4TvEyIXH7CXbd+nuMLEfCQub0nbHKNIbsDwH6J7gTYlyzPRGoG/\n" +
            "UYvVP81k02kSHa8Y3GH662De63BNH6PqJzenYPUvdCZYG96NGSaNOoTmQcUwxEGg\n" +
            "MMrSY6wncEjBbTDx\n" +
            "-----END CERTIFICATE-----";
    private static String cerStr_BD_YFB = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFvzCCBKegAwIBAgIQbxZ3Tut1d8pfEirIJ1QiQjANBgkqhkiG9w0BAQsFADCB\n" +
            "lzELMAkGA1UEBhMCQ04xJTAjBgNVBAoTHFRydXN0QXNpYSBUZWNobm9sb2dpZXMs\n" +
            "IEluYy4xHzAdBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxHTAbBgNVBAsT\n" +
            "FERvbWFpbiBWYWxpZGF0ZWQgU1NMMSEwHwYDVQQDExhUcnVzdEFzaWEgRFYgU1NM\n" +
            "IENBIC0gRzUwHhcNMTcwMjI3MDAwMDAwWhcNMTgwMjI3MjM1OTU5WjAZMRcwFQYD\n" +
            "VQQDDA55ZmIuZ3dtLmNvbS5jbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoC\n" +
            "ggEBANkU1amXbZcq7QM6y18wb8JH0ZeyuXKbKyVoW9YI/LqKsrlIalbSmniS2Hdy\n" +
            "kGwZYpxBTtbwYBs59UBl+ktPyf3EsG6xZLN4vkTNuPBbkTxHl5vavmYH/E/HbC/a\n" +
            "zYmvKuBo5C+jpbRQCp+RIBDNz6HRXD83JqvIrlUzxDA1GnzbU1tRFs+iAEUGnQP6\n" +
            "/zj018tTtwRgZMB5M8yEcPWjaLUA6q3zmoVj+i5N5ncXevUYr+ZGjnE7vgMRDpSB\n" +
            "2OLu+n1u91El9uUObRD3HOHauT89ImCFNBD4EWuyrbirThuhOVfs9AP/Ydh81OY8\n" +
            "e+Wv/5GDnNErKx7PCYWG2qS74ysCAwEAAaOCAoIwggJ+MBkGA1UdEQQSMBCCDnlm\n" +
            "Yi5nd20uY29tLmNuMAkGA1UdEwQCMAAwYQYDVR0gBFowWDBWBgZngQwBAgEwTDAj\n" +
            "BggrBgEFBQcCARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIw\n" +
            "GQwXaHR0cHM6Ly9kLnN5bWNiLmNvbS9ycGEwHwYDVR0jBBgwFoAUbVjHfxrn4T8u\n" +
            "poyXNUK79NM4rD8wDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMB\n" +
            "BggrBgEFBQcDAjCBmwYIKwYBBQUHAQEEgY4wgYswPAYIKwYBBQUHMAGGMGh0dHA6\n" +
            "Ly90cnVzdGFzaWEyLW9jc3AuZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbTBLBggr\n" +
            "BgEFBQcwAoY/aHR0cDovL3RydXN0YXNpYTItYWlhLmRpZ2l0YWxjZXJ0dmFsaWRh\n" +
            "dGlvbi5jb20vdHJ1c3Rhc2lhZzUuY3J0MIIBAwYKKwYBBAHWeQIEAgSB9ASB8QDv\n" +
            "AHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFaflNczQAABAMA\n" +
            "RzBFAiBN86T7h69eNZYSfd6DcI51ckDhY3Hjq+fJu1dFp691lgIhAMHaScc/N1CH\n" +
            "R0/BHn+sWcp4/qt0nFATFxtKFuo6XCTOAHUApLkJkLQYWBSHuxOizGdwCjw1mAT5\n" +
            "G9+443fNDsgN3BAAAAFaflNdAAAABAMARjBEAiAOpI8GlR+dK/UmsKophAK4MNx0\n" +
            "KVmxDmenqsS3KIj0WQIga7qAWt9nphyWMJP+/903K4easGlkQba0CIEM7DfQVOIw\n" +
            "DQYJKoZIhvcNAQELBQADggEBAAEJuY1dOfRbIqdB0R8VWYANoHlXnk2OGXYpKPnb\n" +
            "SUNQHCfxGPsqwrxwAtik92E3Hgme3eUiO2XqL8/QO0yWKIq67cU9xn+fd0lyAXLq\n" +
            "YpwjMdmG9DBfLxuIQijRrGuF1CZxpyqLlTNFES1oGKNOpUpgEKjtPdrhh9cz4r1b\n" +
            "SvUJhFgCzhCjh8Mr7WdAsJo8CU/vFh6Y5SvE4I+WhZnPEMUzQkYBFx3bUuLpH3rk\n" +
            "lOYFVYNeTd8gp2VkpNMLgd9FBTNSH7r6XpXXlVQARPmHv5y7AidaX40IRM+lAjUV\n" +
            "8m1kRF9RAuFpsh/414/+Rf0llP2u2HI759pEhIlm2Xnfb7c=\n" +
            "-----END CERTIFICATE-----";

    /**
     * Returns the same PEM string whether or not NET_CUR is 21.
     */
    public static String getCerStr() {
        if (AppContext.NET_CUR == 21) {
            return cerStr_BD_SC;//线上环境证书
        } else {
            return cerStr_BD_SC;
        }
    }

    /**
     * Test (19) and pre-release (20) get plain http on port 80; production and any unrecognized
     * value get https on port 8443. Private and non-static, so it is reached only from the
     * constructor.
     */
    private String getHttpsNetUrl() {
        switch (AppContext.NET_CUR) {
            case 19:
                return "http://" + ADDRESS_CLOUD_TEST + ":80/";
            case 20:
                return "http://" + ADDRESS_CLOUD_YFB + ":80/";
            case 21:
                return "https://" + ADDRESS_BD_SC + ":8443/";
            default:
                return "https://" + ADDRESS_BD_SC + ":8443/";
        }
    }

    /**
     * Always plain http on port 80; anything other than 19 and 20, including 21, maps to the
     * production host.
     */
    public static String getHttpNetUrl() {
        switch (AppContext.NET_CUR) {
            case 19:
                return "http://" + ADDRESS_CLOUD_TEST + ":80/";
            case 20:
                return "http://" + ADDRESS_CLOUD_YFB + ":80/";
            default:
                return "http://" + ADDRESS_BD_SC + ":80/";
        }
    }

    /**
     * The port differs per environment: 8101 for test, 8081 for pre-release, and 8101 for
     * production and unknown values.
     */
    public static String getIcallNetUrl() {
        switch (AppContext.NET_CUR) {
            case 19:
                return "http://" + ADDRESS_CLOUD_TEST + ":8101/";
            case 20:
                return "http://" + ADDRESS_CLOUD_YFB + ":8081/";
            default:
                return "http://" + ADDRESS_BD_SC + ":8101/";
        }
    }

    // NET_CUR_GW 22 selects the portal host, anything else the production host
    public static String getGWHttpNetUrl() {
        // Unlike the other builders this reads NET_CUR_GW, and the portal branch carries no
        // explicit port, so the http default of 80 applies.
        switch (AppContext.NET_CUR_GW) {
            case 22:
                return "http://" + ADDRESS_GW + "/";
            default:
                return "http://" + ADDRESS_BD_SC + ":80/";
        }
    }


    public static String getHttpNetSSOAppUrl() {

        // Unrecognized values fall back to the test SSO URL, whereas getLinkURL and the host-based
        // builders above fall back to production.
        switch (AppContext.NET_CUR) {
            case 19:
                return ADDRESS_BD_SSO_APP_TEST;
            case 20:
                return ADDRESS_BD_SSO_APP_YFB;
            case 21:
                return ADDRESS_BD_SSO_APP_SC;
            default:
                return ADDRESS_BD_SSO_APP_TEST;
        }
    }


    public static String getHttpNetShopWebUrl() {

        // There is no case for 20, so pre-release gets the test constant along with any unknown
        // value.
        switch (AppContext.NET_CUR) {
            case 19:
                return ADDRESS_BD_SHOP_WEB_TEST;
            case 21:
                return ADDRESS_BD_SHOP_WEB_SC;
            default:
                return ADDRESS_BD_SHOP_WEB_TEST;
        }
    }

    public static String getRenewNetUrl() {

        // Case 19 falls through to 20, so test and pre-release both get the test shop renewal
        // page; production and every other value get the live one.
        switch (AppContext.NET_CUR) {
            case 19:
            case 20:
                return "https://shoptest.vehicle.example/ec-wap/clwDetail/renewIndex.html";
            default:
                return "https://shop.vehicle.example/clwDetail/renewIndex.html";
        }
    }
}
