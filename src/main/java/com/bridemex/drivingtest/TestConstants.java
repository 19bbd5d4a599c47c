package com.bridemex.drivingtest;

/**
 * Constantes iniciales de un test normal
 *
 */
public class TestConstants {
	/**
	 * Score maximo
	 */
    public static int MAX_SCORE = 100;

    /**
     * Puntaje minimo para aprobar un test
     */
    public static int PASS_SCORE = 90;

    /**
     * Cantidad de falladas permitidas para un test
     */
    public static int MAX_ERRORS = 10;
}
