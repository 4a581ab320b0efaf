/*
 * Encrypts and decrypts text with RSA, using keys held as XML strings of base64 elements. The
 * decode methods cut each element out with StringUtils.GetMiddleString, read it as an unsigned
 * BigInteger and build a key through KeyFactory. The string encryptData parses the public key on
 * each call, encrypts UTF-8 bytes chunk by chunk and returns base64, while the string decryptData
 * pairs the private key with the chunked byte decrypt. Every public method catches its own
 * exceptions and returns null instead of throwing.
 */
package com.nordenia.clouderpwms.utils.safe;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

	//RSA最大解密密文大小
	private static final int MAX_DECRYPT_BLOCK = 128;
	//RSA最大加密明文大小
	private static final int MAX_ENCRYPT_BLOCK = 53;
	
	private static final String privateKey ="<RSAKeyValue><Modulus>x7zzNNamuvyH8/6YekhZd2MRAmSkTl/R96PgEuj6DDHrVECm4ZiTq490zC47zOt2yCsc44c+fUlVlMMqlMzIxw==</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
	// 公钥
	private static final String publicKey ="<RSAKeyValue><Modulus>x7zzNNamuvyH8/6YekhZd2MRAmSkTl/R96PgEuj6DDHrVECm4ZiTq490zC47zOt2yCsc44c+fUlVlMMqlMzIxw==</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

	public static PublicKey decodePublicKeyFromXml() {
		PublicKey pubKey = null;
		try {
			// Removing CR and LF lets the tag search match even when the XML is wrapped over
			// several lines.
			String pubKey_temp = publicKey.replaceAll("\r", "").replaceAll(
					"\n", "");
			String str_modulus = StringUtils.GetMiddleString(pubKey_temp,
					"<Modulus>", "</Modulus>");
			String str_exponent = StringUtils.GetMiddleString(pubKey_temp,
					"<Exponent>", "</Exponent>");
			byte[] byte_modulus = Base64.decode(str_modulus, Base64.DEFAULT);
			byte[] byte_expoent = Base64.decode(str_exponent, Base64.DEFAULT);
			// Signum 1 reads the bytes as an unsigned big-endian number, so a first byte with its
			// high bit set does not give a negative modulus.
			BigInteger modulus = new BigInteger(1, byte_modulus);
			BigInteger expoent = new BigInteger(1, byte_expoent);

			RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(modulus, expoent);
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			pubKey = keyf.generatePublic(rsaPubKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pubKey;
	}

	// 解析出私钥
	public static PrivateKey decodePrivateKeyFromXml() {
		// Expects Modulus, Exponent, D, P, Q, DP, DQ and InverseQ elements; this parsing sits
		// outside the try, so an exception thrown while reading them reaches the caller.
		String priKey_temp = privateKey.replaceAll("\r", "").replaceAll("\n", "");
		BigInteger modulus = new BigInteger(1,
				Base64.decode(StringUtils.GetMiddleString(priKey_temp,
						"<Modulus>", "</Modulus>"), Base64.DEFAULT));
		BigInteger publicExponent = new BigInteger(1,
				Base64.decode(StringUtils.GetMiddleString(priKey_temp,
						"<Exponent>", "</Exponent>"), Base64.DEFAULT));
		BigInteger privateExponent = new BigInteger(1,
				Base64.decode(
						StringUtils.GetMiddleString(priKey_temp, "<D>", "</D>"),
						Base64.DEFAULT));
		BigInteger primeP = new BigInteger(1, Base64.decode(
				StringUtils.GetMiddleString(priKey_temp, "<P>", "</P>"),
				Base64.DEFAULT));
		BigInteger primeQ = new BigInteger(1, Base64.decode(
				StringUtils.GetMiddleString(priKey_temp, "<Q>", "</Q>"),
				Base64.DEFAULT));
		BigInteger primeExponentP = new BigInteger(1,
				Base64.decode(StringUtils.GetMiddleString(priKey_temp, "<DP>",
						"</DP>"), Base64.DEFAULT));
		BigInteger primeExponentQ = new BigInteger(1,
				Base64.decode(StringUtils.GetMiddleString(priKey_temp, "<DQ>",
						"</DQ>"), Base64.DEFAULT));
		BigInteger crtCoefficient = new BigInteger(1,
				Base64.decode(StringUtils.GetMiddleString(priKey_temp,
						"<InverseQ>", "</InverseQ>"), Base64.DEFAULT));
		RSAPrivateCrtKeySpec rsaPriKey = new RSAPrivateCrtKeySpec(modulus,
				publicExponent, privateExponent, primeP, primeQ,
				primeExponentP, primeExponentQ, crtCoefficient);
		PrivateKey priKey = null;
		try {
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			priKey = keyf.generatePrivate(rsaPriKey);
		} catch (Exception e) {
		}
		return priKey;
	}

	// 用公钥加密
	public static String encryptData(String content) {

		String encryptText = null;
		try {

			if (!StringUtils.isNullOrEmpty(content)) {

				PublicKey pubKey = RSAUtils.decodePublicKeyFromXml();
				byte[] plainTextByte = content.getBytes("utf-8");

				// 使用公钥加密
				encryptText = RSAUtils.encryptData(plainTextByte, pubKey);
			}
		} catch (Exception e) {

		}
		return encryptText;
	}

	/**
	 * 加密过程
	 * 
	 * @param data
	 *            待加密数据
	 */
	@SuppressLint("TrulyRandom")
	public static String encryptData(byte[] data, PublicKey pubKey) {

		String result = null;
		try {
			Cipher cipher;
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			// Example: 120 input bytes give chunks of 53, 53 and 14 at offsets 0, 53 and 106, and
			// their three ciphertext blocks are joined in order.
			int inputLen = data.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// 对数据分段加密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
					cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
				} else {
					cache = cipher.doFinal(data, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				// Recomputing the offset from the chunk count gives the same value as adding the
				// bytes read, because every chunk but the last is exactly MAX_ENCRYPT_BLOCK long.
				offSet = i * MAX_ENCRYPT_BLOCK;
			}
			byte[] encryptedData = out.toByteArray();
			out.close();

			/* 将加密以后的数据进行编码 */
			result = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

		} catch (Exception e) {

		}
		return result;
	}


	public static String decryptData(String content){
		String decryptText=null;
		try {

			if(!StringUtils.isNullOrEmpty(content)){
				PrivateKey privateKey= RSAUtils.decodePrivateKeyFromXml();
				byte[] plainTextByte = content.getBytes("utf-8");

				// A null from the byte decrypt makes the String constructor throw, which the catch
				// turns into a null result.
				decryptText=new String(RSAUtils.decryptData(plainTextByte, privateKey));
			}
		}catch(Exception ex){

		}
		return decryptText;
	}

	/**
	 * 解密
	 * 
	 * @param encryptedData
	 *            待解密数据
	 */
	public static byte[] decryptData(byte[] encryptedData, PrivateKey priKey) {

		byte[] result;
		try {
			Cipher cipher;
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			cipher.init(Cipher.DECRYPT_MODE, priKey);
			// Example: 256 input bytes are split into two 128-byte blocks at offsets 0 and 128.
			int inputLen = encryptedData.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// 对数据分段解密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
					cache = cipher
							.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
				} else {
					cache = cipher
							.doFinal(encryptedData, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				offSet = i * MAX_DECRYPT_BLOCK;
			}

			result = out.toByteArray();
			out.close();

		} catch (Exception e) {
			// Any failed block discards the partial output and yields null.
			result = null;
		}
		return result;
	}
}
