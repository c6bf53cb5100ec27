/*
 * Maps a labyrinth image path to its string-array matrix constant, so code that knows only the map
 * file can get its matrix. getMatrixCode turns the path into a code from 0 to 8, and getMatrix
 * selects the array for that code.
 */
package labyrinth.game;

import labyrinth.settings.constants.LabyrinthConstants1;
import labyrinth.settings.constants.LabyrinthConstants2;
import labyrinth.settings.constants.LabyrinthConstants3;

public class LabyrinthsMatrix
{

	
	
	
	public static String[] getMatrix(String matrix)
	{
		// Any path not listed gets code 0 and so MATRIX1.
		String retorno[] = LabyrinthConstants1.MATRIX1;
		switch (LabyrinthsMatrix.getMatrixCode(matrix)){
			case 0:
				retorno = LabyrinthConstants1.MATRIX1;
				break;

			case 1:
				retorno = LabyrinthConstants1.MATRIX2;
				break;
			
			case 2:
				retorno = LabyrinthConstants1.MATRIX3;
				break;
			
			case 3:
				retorno = LabyrinthConstants2.MATRIX4;
				break;		

			case 4:
				retorno = LabyrinthConstants2.MATRIX5;
				break;		
			
			case 5:
				retorno = LabyrinthConstants2.MATRIX6;
				break;		
			case 6:
				retorno = LabyrinthConstants3.MATRIX7;
				break;		
				
			case 7:
				retorno = LabyrinthConstants3.MATRIX8;
				break;		

			case 8:
				retorno = LabyrinthConstants3.MATRIX9;
				break;		
		}
		return retorno;
	}
	
	/**
	 * Codes follow the facil, medio, dificil order, three paths each; a null path throws
	 * NullPointerException from equals.
	 */
	public static int getMatrixCode(String matrix){
		int retorno = 0;

		if (matrix.equals("/labyrinth/images/facil.png"))
				retorno = 0;
		else if (matrix.equals("/labyrinth/images/facil2.png"))
				retorno = 1;
		else if (matrix.equals("/labyrinth/images/facil3.png"))
				retorno = 2;
		else if (matrix.equals("/labyrinth/images/medio.png"))
				retorno = 3;
		else if (matrix.equals("/labyrinth/images/medio2.png"))
				retorno = 4;
		else if (matrix.equals("/labyrinth/images/medio3.png"))
				retorno = 5;
		else if (matrix.equals("/labyrinth/images/dificil1.png"))
				retorno = 6;
		else if (matrix.equals("/labyrinth/images/dificil2.png"))
				retorno = 7;
		else if (matrix.equals("/labyrinth/images/dificil3.png"))
				retorno = 8;
		
		return retorno;
	}
	
}
