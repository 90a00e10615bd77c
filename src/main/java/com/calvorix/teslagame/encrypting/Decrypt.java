package com.calvorix.teslagame.encrypting;

/**
 * Reverses what Encrypt writes for letters, digits, punctuation and spaces, giving one output
 * character per input character.
 */
public class Decrypt {
    /**
     * The result is always the same length as str, e.g. "#{}" gives "cab". A null str throws
     * inside the try, the stack trace is printed, and the empty string is returned.
     */
    public static String decrypt(String str){
        String decryptedString = "";
        try{

            for(int i = 0; i < str.length(); i++){
                // Lowercasing changes only letters, so "Z" and "z" give the same digit.
                switch(Character.toLowerCase(str.charAt(i))) {
                    case '!':                //Encrypted value of 'm' is "!"
                        decryptedString += "m";
                        break;
                    case '"':                //Encrypted value of 'z' is '"'
                        decryptedString += "z";
                        break;
                    case '#':                //Encrypted value of 'c' is '#"
                        decryptedString += "c";
                        break;
                    case '$':                //Encrypted value of 'l' is '$"
                        decryptedString += "l";
                        break;
                    case '(':                //Encrypted value of 'o' is '("
                        decryptedString += "o";
                        break;
                    case ')':                //Encrypted value of 'p' is ')"
                        decryptedString += "p";
                        break;
                    case '*':                //Encrypted value of 'g' is '*"
                        decryptedString += "g";
                        break;
                    case '+':                //Encrypted value of 'e' is '+"
                        decryptedString += "e";
                        break;
                    case ',':                //Encrypted value of 'u' is ',"
                        decryptedString += "u";
                        break;
                    case '-':                //Encrypted value of 'f' is '-"
                        decryptedString += "f";
                        break;
                    case '/':                //Encrypted value of 'i' is '/"
                        decryptedString += "i";
                        break;
                    // Digits are what Encrypt writes for punctuation; "0" stands for a character it
                    // has no case for and stays "0".
                    case '0':
                        decryptedString += "0";
                        break;
                    case '1':
                        decryptedString += ",";
                        break;
                    case '2':
                        decryptedString += "?";
                        break;
                    case '3':
                        decryptedString += ".";
                        break;
                    case '4':
                        decryptedString += "(";
                        break;
                    case '5':
                        decryptedString += "\"";
                        break;
                    case '6':
                        decryptedString += "-";
                        break;
                    case '7':
                        decryptedString += ")";
                        break;
                    case '8':
                        decryptedString += "!";
                        break;

                    case '9':
                        decryptedString += "%";
                        break;
                    case ':':                //Encrypted value of 'y' is ':"
                        decryptedString += "y";
                        break;
                    case ';':                //Encrypted value of 't' is ';"
                        decryptedString += "t";
                        break;
                    case '<':                //Encrypted value of 'q' is "<"
                        decryptedString += "q";
                        break;
                    case '=':                //Encrypted value of 's' is '='
                        decryptedString += "s";
                        break;
                    case '>':                //Encrypted value of 'r' is '>'
                        decryptedString += "r";
                        break;
                    case '?':                //Encrypted value of 'k' is '?'
                        decryptedString += "k";
                        break;
                    case '@':                //Encrypted value of 'h' is '@'
                        decryptedString += "h";
                        break;

                    case '[':                //Encrypted value of 'w' is '['
                        decryptedString += "w";
                        break;

                    case '\\':               //Encrypted value of 'j' is "\"
                        decryptedString += "j";
                        break;
                    case ']':                //Encrypted value of 'x' is ']'
                        decryptedString += "x";
                        break;
                    case '^':                //Encrypted value of 'n' is '^'
                        decryptedString += "n";
                        break;
                    case '_':                //Encrypted value of 'v' is '_'
                        decryptedString += "v";
                        break;
                    case '{':                //Encrypted value of 'a' is '{'
                        decryptedString += "a";
                        break;
                    case '}':                //Encrypted value of 'b' is '}'
                        decryptedString += "b";
                        break;
                    case '~':                //Encrypted value of 'd' is '~'
                        decryptedString += "d";
                        break;
                    // Space stays a space, and the letters Encrypt writes for digits give the digits
                    // back.
                    case ' ':
                        decryptedString += " ";
                        break;
                    case 'z':
                        decryptedString += "0";
                        break;
                    case 'r':
                        decryptedString += "1";
                        break;
                    case 'k':
                        decryptedString += "2";
                        break;
                    case 'b':
                        decryptedString += "3";
                        break;
                    case 'e':
                        decryptedString += "4";
                        break;
                    case 'q':
                        decryptedString += "5";
                        break;
                    case 'h':
                        decryptedString += "6";
                        break;
                    case 'u':
                        decryptedString += "7";
                        break;
                    case 'y':
                        decryptedString += "8";
                        break;
                    case 'w':
                        decryptedString += "9";
                        break;
                    default:                 // any other character becomes "0"
                        decryptedString += "0";
                        break;
                }
            }

            return decryptedString;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only after a caught exception; holds what was built so far, which is "" for a
        // null str.
        return decryptedString;
    }
}
