package com.evvador.spazio.jms.parser;

/**
 * Token literal values and constants.
 */
public interface SPParserSelectorConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int QUOTED_STRING = 4;
  /** RegularExpression Id. */
  int DIGIT = 5;
  /** RegularExpression Id. */
  int AND = 6;
  /** RegularExpression Id. */
  int SELECTOR = 7;
  /** RegularExpression Id. */
  int LETTER = 8;
  /** RegularExpression Id. */
  int SPECIAL = 9;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "<QUOTED_STRING>",
    "<DIGIT>",
    "<AND>",
    "<SELECTOR>",
    "<LETTER>",
    "\"_\"",
    "\"=\"",
  };

}
