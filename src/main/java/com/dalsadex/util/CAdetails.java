/*
 * Keeps three certification-authority certificates as Base64 text, so other code can load them
 * without reading files. Each string holds one DER certificate split into 64-character lines by
 * embedded "\n", with no PEM header or footer. It must therefore go through a line-tolerant
 * decoder such as java.util.Base64.getMimeDecoder(), since the basic getDecoder() rejects the
 * newlines. The decoded bytes can then be passed to an X.509 CertificateFactory. The three strings
 * form one issuer chain, so a path built from them puts the sub-CA first and ends at the root.
 */
package com.dalsadex.util;

/**
 * Every member is static, so no instance is needed. The fields are not final, so an assignment
 * anywhere replaces the value that every later reader sees. When a certificate is replaced, the
 * new Base64 should keep the same line breaks or have none at all, and the issuer order across the
 * three fields must still hold. Each certificate has to be signed by the next one up, and the root
 * is signed by itself.
 */
public class CAdetails {
    // Root CA certificate, CCA India 2022 (Base64 DER)
    public static String CCA_India_2022 = "MIIFNDCCAxygAwIBAgIQdiQz69smdlqFYM0KqC/hFzANBgkqhkiG9w0BAQsFADA6\n" +
            "MQswCQYDVQQGEwJJTjESMBAGA1UEChMJSW5kaWEgUEtJMRcwFQYDVQQDEw5DQ0Eg\n" +
            "SW5kaWEgMjAyMjAeFw0yMjAyMDIxMjA0MzdaFw00MjAyMDIxMjA0MzdaMDoxCzAJ\n" +
            "BgNVBAYTAklOMRIwEAYDVQQKEwlJbmRpYSBQS0kxFzAVBgNVBAMTDkNDQSBJbmRp\n" +
            "YSAyMDIyMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAv3EBudWC8HY0\n" +
            "oSwtJZCqpjQTGpEewl3EdDqUORV0qoFp78mdR/vuATXI83G7nF9RLvmNjgQgKr/b\n" +
            "Mx6gPO4Y57bMjAsgwEzleFclZka/sqc68iN5rS3huhrCX6MEINLyDOQ71MRA7GJC\n" +
            "aNL6E3j1438eTu011mlikeZYBdkhvfpAVjCw90w8wcWDmqx66Y561T/RiXyz2uEh\n" +
            "BBZAD43gV58eXStOeOTwAzEZYMrmp232GfmQKabYRfdIRus1avyuGea2nICEsRHE\n" +
            "8M2tdzwpGP7oIy2qHBFJJ+3AwmwQA4DjmDkJtCD+58awohQavRNhqjsGD+ZifG3V\n" +
            "R4i6WrKv8OWqZzcZj3g3Elr5+fRMlz1GSqkWPBw1Ev8KWTHazSUKF7OMxm3XzyXx\n" +
            "Qnw7fZF9GOVtx3adpfRPqYGgtbOP34EVkz4wsHvNMrvUrYcKymdOrnkTjlX26fIH\n" +
            "UJpKGYkLk9q0jhMNKs4Rn8lj4pJ7YF33/ND4bjpV0ex1EAQz0iZvT37OnxNiuAZ/\n" +
            "+4Djf075UuNX2ecWnadOrN1r8NAParZIwUoSUnWhU8TqAWWRqzFURHUZuOMQcA0g\n" +
            "eg4c9zqtBoUPgtQksbIAEsEXmDuRpwSIFjEkK11f5Eemfmfdg37KyIjQ67TRTmBA\n" +
            "+kT9Q5JIm/e7m1ILg/HKckgLUOCnAMsCAwEAAaM2MDQwDwYDVR0TAQH/BAUwAwEB\n" +
            "/zARBgNVHQ4ECgQITjtINlziX30wDgYDVR0PAQH/BAQDAgEGMA0GCSqGSIb3DQEB\n" +
            "CwUAA4ICAQCdbE8d1c1DysKtrtYlApYIXTlY3N2XHNQ6gKoaVWsKa1TJ/ovrT+FV\n" +
            "3bmQLet3aSoEG6pTe/vLZSg8WiF7cn7WuF4XlQS3yA2Uu8/cg/S4owqhQJp6K/Xg\n" +
            "6UoSBad9Kog1H8deOfV8Nmb8a89zB4Yf8/AepId+Lr/3I6O7iub+PUT2QBXnksa+\n" +
            "cf0yf+49GhyMCILZvctNSQd4Vxr9EgRvBARTrAgNQ9sEOJ6myOz4iTFR7T2pIFP8\n" +
            "Cp15e8jEVI1q4IuHu3XlwJNk9f5k3gbwrzoy9P5rP8voQU3u9wh62JZa9U63b+u/\n" +
            "Ur1tsKb5Lx0YUedtHvpIiIRurEPxumW0twjrx8TrAcXRrViSL7dsXAoYC0dXo154\n" +
            "EE8jBAzgIIur7tJizxgXDEn4i2pu8Yd615YML9ii5BooEJ2j6fQ0nzyPRmx1Egw2\n" +
            "Fjlgzzceai4TUOcaCKab86yyu5MZIp+BiPR840nw5MggbRgYH2nFRBA70toVm4VF\n" +
            "lbZs3reGmaICm4ST6R395OxYS1iYBm5kXm9tLb4pkIhUxrkgyuiwE+DsWceBjHAY\n" +
            "aXnCgUGKtiG9tfBMUw3fChoPb9L1yKdNof3zXDdTloMqEpO4BFrmjco8kt1v0LUQ\n" +
            "PhNZmQP4nqd4Hqx2384nPmWDXbQ+eePyxRteYGY0hJeDLVpyeYG8VQ==";

    // Intermediate CA certificate, issued by CCA India 2022
    public static String NCODE_CA_2022 = "MIIF7jCCA9agAwIBAgIQUdOMKmfr8050nP+eFrA3mDANBgkqhkiG9w0BAQsFADA6\n" +
            "MQswCQYDVQQGEwJJTjESMBAGA1UEChMJSW5kaWEgUEtJMRcwFQYDVQQDEw5DQ0Eg\n" +
            "SW5kaWEgMjAyMjAeFw0yMjAzMTYxMjA5MzVaFw0zMjAzMTYxMjA5MzVaMIH4MQsw\n" +
            "CQYDVQQGEwJJTjFBMD8GA1UEChM4R3VqYXJhdCBOYXJtYWRhIFZhbGxleSBGZXJ0\n" +
            "aWxpemVycyBhbmQgQ2hlbWljYWxzIExpbWl0ZWQxHTAbBgNVBAsTFENlcnRpZnlp\n" +
            "bmcgQXV0aG9yaXR5MQ8wDQYDVQQREwYzODAwNTQxEDAOBgNVBAgTB0d1amFyYXQx\n" +
            "IzAhBgNVBAkTGkJvZGFrZGV2IFNHIFJvYWQgQWhtZWRhYmFkMRswGQYDVQQzExIz\n" +
            "MDQgR05GQyBJbmZvdG93ZXIxIjAgBgNVBAMTGShuKUNvZGUgU29sdXRpb25zIENB\n" +
            "IDIwMjIwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC15eTJHjztttNK\n" +
            "0qmD5nM+rBxtkL1tmv8ARj9Z5b4TMzWh/tnUFOqCD7VWAwVnKFUmBFL3cIzR6j4L\n" +
            "u65DBkCoBojOUkZttti1EH28P/R4BzBJtf5SrwQPGHlzKgQGMG7+QegaNv2aGrLC\n" +
            "r50/YLnR1Du48D8S8qSgR5UhMXCogA2ow3mNeL3+93fB8mecZZ6H5mYo1DnFUFhi\n" +
            "iJZaKm35fONyu9ctDCpvlLhDJZAvZzjpYlCWOMBn9pA4eq5jmiWZXqsiR7Ch05GK\n" +
            "LCWEmavwla4pqz6X3b3aoNX7TvUitvo/j20fuTRcieUtaRXKCWFwKGKvSt92m43F\n" +
            "s4ji7QzxAgMBAAGjggEvMIIBKzASBgNVHRMBAf8ECDAGAQH/AgEBMBEGA1UdDgQK\n" +
            "BAhEyM/61wUZljASBgNVHSAECzAJMAcGBWCCZGQCMBMGA1UdIwQMMAqACE47SDZc\n" +
            "4l99MIGABggrBgEFBQcBAQR0MHIwHgYIKwYBBQUHMAGGEmh0dHA6Ly9vY3ZzLmdv\n" +
            "di5pbjBQBggrBgEFBQcwAoZEaHR0cDovL3d3dy5jY2EuZ292LmluL2NjYS9zaXRl\n" +
            "cy9kZWZhdWx0L2ZpbGVzL2ZpbGVzL0NDQUluZGlhMjAyMi5jZXIwDgYDVR0PAQH/\n" +
            "BAQDAgEGMEYGA1UdHwQ/MD0wO6A5oDeGNWh0dHA6Ly9jY2EuZ292LmluL3J3L3Jl\n" +
            "c291cmNlcy9DQ0FJbmRpYTIwMjJMYXRlc3QuY3JsMA0GCSqGSIb3DQEBCwUAA4IC\n" +
            "AQB+X+JRRWTevQU/Kgmh60AQiNNaFYvSj/cGHHbVPFEO2AImLT+SqBn/4MrFE17S\n" +
            "kNf2b2aXOXcJetKgBPxbmyDqnuKdQl1LL9KYiFhwbCgien132FTFGwQ3+qVRMAc7\n" +
            "K7Uiqa5X3lY0Hx4rfWDMLp3iYAKe7aW9oGmnZncymuOTHKkOMZMOth5502DIJXZm\n" +
            "A6T1yqroqW0yxeescWe5LHrN/DWNv9UlfZMofcZcmirl4SZ3ZUSXRxQnvH6PFcKh\n" +
            "9uDWxe16paYX9fRh8SZ6A7bIfI5iTZJHA+/AbFKOT16yYZUx4i1D0DU2dZMGgsjj\n" +
            "y0/Y6LFRm2VkZP5pdA3UtPtGi6bDRNJCvhblJw/sHxziiOEuH+QOcxufjim22Xbk\n" +
            "2g8yVZ2+2Mcj0KDFVF8HDuaDFiFvAfjoY8actTU0fmMxLIEC+mDWGwTSoxlDCPtG\n" +
            "vuDND6Qw2qyVqFnMlSUJ8EzkoOzqSjhfI8qx3POo4SvWJFFtCAlsZb6Mm1y9ZtXI\n" +
            "goPk7aOSM758uEEA2JhlEnKkS0Lo88AZovrmmzBq6IDYCgrclqWVVSd1PYo22Kvj\n" +
            "qmOzKqUyMAz3tr4pVOTQkeeXoBO1W1WVjFWKTM2+p0euWm4tdHFOxA/8MXQl89ic\n" +
            "iYkQb5LTnqv8m9rUzTx9bp3wVCUAa0qgcayC9rBy2Y2G5g==";

    // Sub-CA certificate for DSC, issued by the intermediate CA above
    public static String NCODE_SUB_CA_2022 = "MIIGNTCCBR2gAwIBAgIEYhS1BTANBgkqhkiG9w0BAQsFADCB+DELMAkGA1UEBhMC\n" +
            "SU4xQTA/BgNVBAoTOEd1amFyYXQgTmFybWFkYSBWYWxsZXkgRmVydGlsaXplcnMg\n" +
            "YW5kIENoZW1pY2FscyBMaW1pdGVkMR0wGwYDVQQLExRDZXJ0aWZ5aW5nIEF1dGhv\n" +
            "cml0eTEPMA0GA1UEERMGMzgwMDU0MRAwDgYDVQQIEwdHdWphcmF0MSMwIQYDVQQJ\n" +
            "ExpCb2Rha2RldiBTRyBSb2FkIEFobWVkYWJhZDEbMBkGA1UEMxMSMzA0IEdORkMg\n" +
            "SW5mb3Rvd2VyMSIwIAYDVQQDExkobilDb2RlIFNvbHV0aW9ucyBDQSAyMDIyMB4X\n" +
            "DTIyMDQwMTEzMTMwOFoXDTMyMDMxNDE4MzAwMFowgZExCzAJBgNVBAYTAklOMUEw\n" +
            "PwYDVQQKEzhHdWphcmF0IE5hcm1hZGEgVmFsbGV5IEZlcnRpbGl6ZXJzIGFuZCBD\n" +
            "aGVtaWNhbHMgTGltaXRlZDEPMA0GA1UECxMGU3ViLUNBMS4wLAYDVQQDEyUobilD\n" +
            "b2RlIFNvbHV0aW9ucyBTdWItQ0EgZm9yIERTQyAyMDIyMIIBIjANBgkqhkiG9w0B\n" +
            "AQEFAAOCAQ8AMIIBCgKCAQEAzGQAmXXoP+X1PT9M7p+ImuQiXpHtMT1FuOURMbfK\n" +
            "n7J8AkJNY5gDJ/hnCnZNGe11IowYifyfwxbc6YIAHCxHCb8u7qscjWjLfMzxhTC1\n" +
            "DYrT2rKkvmyT96TGUc5ym6QEmNsmKeQ3hifFnhvfQS3bQX/UsRVM4cgAqEYNpJgB\n" +
            "cAEM0+5XLF0ct0m/YhoFq5Yq/qapGHtnyzjrGtkcUfAvSpvStD8YsZyHH4S9oZnh\n" +
            "trQT4rDrgrbJHO45O2zdg+Sat1svLG5EZQMdamzBGrWrI9EtkoXXXUdO9+JHBzC/\n" +
            "3+RU4xWRykb/W4x3ikD3XVzPYwCNaO5mc/fyed4VlykJVQIDAQABo4ICKjCCAiYw\n" +
            "DwYDVR0TBAgwBgEB/wIBADASBgNVHSAECzAJMAcGBWCCZGQCMFMGCCsGAQUFBwEB\n" +
            "BEcwRTBDBggrBgEFBQcwAoY3aHR0cHM6Ly93d3cubmNvZGVzb2x1dGlvbnMuY29t\n" +
            "L3JlcG9zaXRvcnkvbmNvZGVjYTIyLmRlcjCCAWcGA1UdHwSCAV4wggFaMD2gO6A5\n" +
            "hjdodHRwczovL3d3dy5uY29kZXNvbHV0aW9ucy5jb20vcmVwb3NpdG9yeS9uY29k\n" +
            "ZWNhMjIuY3JsMIIBF6CCAROgggEPpIIBCzCCAQcxCzAJBgNVBAYTAklOMUEwPwYD\n" +
            "VQQKEzhHdWphcmF0IE5hcm1hZGEgVmFsbGV5IEZlcnRpbGl6ZXJzIGFuZCBDaGVt\n" +
            "aWNhbHMgTGltaXRlZDEdMBsGA1UECxMUQ2VydGlmeWluZyBBdXRob3JpdHkxDzAN\n" +
            "BgNVBBETBjM4MDA1NDEQMA4GA1UECBMHR3VqYXJhdDEjMCEGA1UECRMaQm9kYWtk\n" +
            "ZXYgU0cgUm9hZCBBaG1lZGFiYWQxGzAZBgNVBDMTEjMwNCBHTkZDIEluZm90b3dl\n" +
            "cjEiMCAGA1UEAxMZKG4pQ29kZSBTb2x1dGlvbnMgQ0EgMjAyMjENMAsGA1UEAxME\n" +
            "Q1JMMTALBgNVHQ8EBAMCAQYwEwYDVR0jBAwwCoAIRMjP+tcFGZYwHQYDVR0OBBYE\n" +
            "FEbBNqG2RDls3sAxZvFIaIXiY787MA0GCSqGSIb3DQEBCwUAA4IBAQAIBatF1dqs\n" +
            "4G/AZoPDHjXoCXqB9UcfEZS/m0sCKISOmIFDiMpHNIcM01MLeh1lly2dfY9syP3E\n" +
            "92RCED7D9Lq72MwPPKYZk9yIMrXCi3sUTkuU42eDUT9N4XPfwSeqS0Ys6mfyjuxl\n" +
            "EDhvTNj+sxXASL7Wfz+zF/zxJ1gKGluileL2IYndlu2rsfGtAOjtN9QvYeZi2P/H\n" +
            "XAn0K868+F+2Z2GZX5g0bsilAUexGs3ErU2kJFfRfaxb+/6jU7r5aHS2dBUln4p9\n" +
            "3acM1rp1Rc5hpYdQg/trO8lq9FGNywB/b/x8wZvOBMr4+kSFUfNLNnqPJcSeypk3\n" +
            "m1P5CnhSLgK9";





}
