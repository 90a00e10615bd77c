package com.calvorix.teslagame.encrypting;

/**
 * Character-by-character substitution. The output always has the same number of UTF-16 units as
 * the input.
 */
public class Encrypt {

    /**
     * Example: "Cab 1!" lowercases to "cab 1!" and becomes "#{} r8". A null str prints a stack
     * trace and returns "".
     */
    public static String encrypt(String str){
        String encryptedString = "";
        try{

            for(int i = 0; i < str.length(); i++){
                // Lowercasing before the switch folds case, so "A" and "a" both give "{" and the
                // original case cannot be recovered.
                switch(Character.toLowerCase(str.charAt(i))) {
                    // Space is the only character passed through unchanged.
                    case ' ':                //Encrypted value of ' ' is   " "
                        encryptedString += " ";
                        break;
                    // These punctuation marks become digits, while digits become letters and
                    // letters become symbols, so each group moves to a different output alphabet.
                    case '!':                //Encrypted value of '!' is    "8"
                        encryptedString += "8";
                        break;
                    case '"':                //Encrypted value of '"' is    "5"
                        encryptedString += "5";
                        break;
                    case '%':                //Encrypted value of '%' is    "9"
                        encryptedString += "9";
                        break;
                    case '(':                //Encrypted value of '(' is    "4"
                        encryptedString += "4";
                        break;
                    case ')':                //Encrypted value of ')' is    "7"
                        encryptedString += "7";
                        break;
                    case ',':                //Encrypted value of ',' is    "1"
                        encryptedString += "1";
                        break;
                    case '-':                //Encrypted value of '-' is    "6"
                        encryptedString += "6";
                        break;
                    case '.':                //Encrypted value of '.' is    "3"
                        encryptedString += "3";
                        break;

                    case '0':                //Encrypted value of '0' is    "z"
                        encryptedString += "z";
                        break;
                    case '1':                //Encrypted value of '1' is    "r"
                        encryptedString += "r";
                        break;
                    case '2':                //Encrypted value of '2' is    "k"
                        encryptedString += "k";
                        break;
                    case '3':                //Encrypted value of '3' is    "b"
                        encryptedString += "b";
                        break;
                    case '4':                //Encrypted value of '4' is    "e"
                        encryptedString += "e";
                        break;
                    case '5':                //Encrypted value of '5' is    "q"
                        encryptedString += "q";
                        break;
                    case '6':                //Encrypted value of '6' is    "h"
                        encryptedString += "h";
                        break;
                    case '7':                //Encrypted value of '7' is    "u"
                        encryptedString += "u";
                        break;
                    case '8':                //Encrypted value of '8' is    "y"
                        encryptedString += "y";
                        break;

                    case '9':                //Encrypted value of '9' is    "w"
                        encryptedString += "w";
                        break;

                    case '?':                //Encrypted value of '?' is    "2"
                        encryptedString += "2";
                        break;

                    // Every listed case yields a distinct character and none yields "0", so a "0"
                    // in the output always means an unlisted input.
                    case 'a':                //Encrypted value of 'a' is   "{"
                        encryptedString += "{";
                        break;
                    case 'b':                //Encrypted value of 'b' is   "}"
                        encryptedString += "}";
                        break;
                    case 'c':                //Encrypted value of 'c' is   "#"
                        encryptedString += "#";
                        break;
                    case 'd':                //Encrypted value of 'd' is   "~"
                        encryptedString += "~";
                        break;
                    case 'e':                //Encrypted value of 'e' is   "+"
                        encryptedString += "+";
                        break;
                    case 'f':                //Encrypted value of 'f' is   "-"
                        encryptedString += "-";
                        break;
                    case 'g':                //Encrypted value of 'g' is   "*"
                        encryptedString += "*";
                        break;
                    case 'h':                //Encrypted value of 'h' is   "@"
                        encryptedString += "@";
                        break;
                    case 'i':                //Encrypted value of 'i' is   "/"
                        encryptedString += "/";
                        break;
                    // The Java literal "\\" is a single backslash in the output.
                    case 'j':                //Encrypted value of 'j' is   "\"
                        encryptedString += "\\";
                        break;
                    case 'k':                //Encrypted value of 'k' is   "?"
                        encryptedString += "?";
                        break;
                    case 'l':                //Encrypted value of 'l' is   "$"
                        encryptedString += "$";
                        break;
                    case 'm':                //Encrypted value of 'm' is   "!"
                        encryptedString += "!";
                        break;
                    case 'n':                //Encrypted value of 'n' is   "^"
                        encryptedString += "^";
                        break;
                    case 'o':                //Encrypted value of 'o' is   "("
                        encryptedString += "(";
                        break;
                    case 'p':                //Encrypted value of 'p' is   ")"
                        encryptedString += ")";
                        break;
                    case 'q':                //Encrypted value of 'q' is   "<"
                        encryptedString += "<";
                        break;
                    case 'r':                //Encrypted value of 'r' is   ">"
                        encryptedString += ">";
                        break;
                    case 's':
                        encryptedString += "=";
                        break;
                    case 't':
                        encryptedString += ";";
                        break;
                    case 'u':
                        encryptedString += ",";
                        break;
                    case 'v':
                        encryptedString += "_";
                        break;

                    case 'w':
                        encryptedString += "[";
                        break;
                    case 'x':
                        encryptedString += "]";
                        break;
                    case 'y':
                        encryptedString += ":";
                        break;
                    // The Java literal "\"" is a single double-quote character.
                    case 'z':
                        encryptedString += "\"";
                        break;
                    // Unlisted characters, e.g. '#', '\n' or an accented letter, become "0". A
                    // character outside the Basic Multilingual Plane spans two UTF-16 units and
                    // becomes "00".
                    default:
                        encryptedString += "0";
                        break;
                }
            }

            return encryptedString;
        }catch(Exception e){
            e.printStackTrace();
        }

        // Reached only after a caught exception; returns what was built so far.
        return encryptedString;
    }
}
