-- Sample question database. The build turns it into the asset db/database.db with sqlite3.
-- Column order is fixed: TestRepository reads the columns by index.
CREATE TABLE Permisos(ID_Permiso TEXT PRIMARY KEY, Nombre TEXT, Descripcion TEXT);
CREATE TABLE Categorias(ID_Categoria INTEGER PRIMARY KEY, Nombre TEXT, Descripcion TEXT, Imagen TEXT, Permisos TEXT);
CREATE TABLE Questions(ID_Pregunta INTEGER PRIMARY KEY, Permisos TEXT, Categoria INTEGER, Imagen TEXT,
  Type INTEGER, Enunciado TEXT, Respuesta1 TEXT, Respuesta2 TEXT, Respuesta3 TEXT, Respuesta4 TEXT,
  Correctas TEXT, ImagenRespuesta TEXT, Video TEXT, N_Intentos INTEGER DEFAULT 0,
  N_Aciertos INTEGER DEFAULT 0, Score REAL DEFAULT 0, Explicacion TEXT);
CREATE TABLE StatsTestRandom(ID_Test INTEGER PRIMARY KEY, Permiso TEXT, Aciertos INTEGER,
  Fecha TEXT DEFAULT CURRENT_TIMESTAMP, Aprobado INTEGER);
CREATE TABLE Libro(ID_Seccion INTEGER PRIMARY KEY, Padre INTEGER, Titulo TEXT, Fichero TEXT);

INSERT INTO Permisos VALUES
 ('B', 'Permiso B', 'Turismos'),
 ('C', 'Permiso C', 'Camiones');

INSERT INTO Categorias VALUES
 (1, 'Señales', 'Señales verticales y marcas viales', 'senales.png', '#B#C#'),
 (2, 'Normas de circulación', 'Prioridad, adelantamientos y velocidad', 'normas.png', '#B#C#'),
 (3, 'Seguridad vial', 'Alcohol, fatiga y distancias', 'seguridad.png', '#B#C#'),
 (4, 'Tacógrafo y tiempos', 'Tiempos de conducción y descanso', 'tacografo.png', '#C#'),
 (5, 'Carga y estiba', 'Sujeción y reparto de la carga', 'carga.png', '#C#'),
 (6, 'Conducción de turismos', 'Remolques ligeros y pasajeros', 'turismos.png', '#B#');

INSERT INTO Questions(ID_Pregunta, Permisos, Categoria, Imagen, Type, Enunciado, Respuesta1, Respuesta2, Respuesta3, Respuesta4, Correctas, ImagenRespuesta, Video, Explicacion) VALUES
 (1, '#B#C#', 1, 'stop.png', 1, '¿Qué indica esta señal?', 'Detención obligatoria', 'Ceda el paso', 'Prohibido el paso', NULL, '100', NULL, NULL, 'La señal octogonal roja obliga a detenerse.'),
 (2, '#B#C#', 1, NULL, 1, '¿Cuál es la señal de ceda el paso?', '@ceda.png', '@stop_resp.png', '@prohibido.png', NULL, '100', NULL, NULL, NULL),
 (3, '#B#C#', 1, NULL, 2, 'Una señal circular con borde rojo indica...', 'Una prohibición', 'Una obligación', 'Un peligro', NULL, '100', NULL, NULL, 'Las señales de prohibición son circulares con borde rojo.'),
 (4, '#B#C#', 1, NULL, 2, 'Una línea continua en la calzada...', 'No se puede pisar ni rebasar', 'Se puede rebasar para adelantar', 'Solo indica el borde', NULL, '100', NULL, NULL, NULL),
 (5, '#B#C#', 1, NULL, 1, 'Las señales triangulares con borde rojo indican...', 'Peligro', 'Obligación', 'Información', NULL, '100', NULL, NULL, NULL),
 (6, '#B#C#', 1, NULL, 2, '¿Qué señales son de obligación?', 'Las circulares azules', 'Las triangulares', 'Las que indican un sentido obligatorio', 'Las rectangulares blancas', '1010', NULL, NULL, 'Las de obligación son circulares azules, también las de sentido obligatorio.'),
 (7, '#B#C#', 2, NULL, 1, 'En una intersección sin señalizar, ¿quién tiene prioridad?', 'El que viene por la derecha', 'El que viene por la izquierda', 'El más rápido', NULL, '100', NULL, NULL, 'Sin señales, tiene prioridad el que se aproxima por la derecha.'),
 (8, '#B#C#', 2, NULL, 2, 'Complete la velocidad máxima en autovía para turismos:', 'Velocidad máxima: ^120 km/h', NULL, NULL, NULL, '1000', NULL, NULL, 'En autopista y autovía la máxima para turismos es 120 km/h.'),
 (9, '#B#C#', 2, NULL, 1, '¿Por qué lado se adelanta como norma general?', 'Por la izquierda', 'Por la derecha', 'Por cualquiera', NULL, '100', NULL, NULL, NULL),
 (10, '#B#C#', 2, NULL, 2, 'En una glorieta tienen prioridad...', 'Los que ya circulan por ella', 'Los que entran', 'Los vehículos pesados', NULL, '100', NULL, NULL, NULL),
 (11, '#B#C#', 2, NULL, 1, '¿Está permitido adelantar en un paso de peatones?', 'No', 'Sí', 'Solo de noche', NULL, '100', NULL, NULL, NULL),
 (12, '#B#C#', 2, NULL, 2, 'Al incorporarse a la circulación hay que...', 'Ceder el paso', 'Tocar el claxon', 'Acelerar', NULL, '100', NULL, NULL, NULL),
 (13, '#B#C#', 3, 'adelantamiento.png', 1, 'Vea el vídeo: ¿es correcto este adelantamiento?', 'No, invade el carril contrario sin visibilidad', 'Sí, es correcto', NULL, NULL, '10', NULL, 'adelantamiento.mp4', 'Solo se adelanta con visibilidad suficiente.'),
 (14, '#B#C#', 3, NULL, 2, 'El alcohol...', 'Aumenta el tiempo de reacción', 'Mejora los reflejos', 'No afecta a la conducción', NULL, '100', NULL, NULL, NULL),
 (15, '#B#C#', 3, NULL, 1, 'Ante la fatiga conviene...', 'Parar y descansar', 'Subir el volumen', 'Conducir más deprisa', NULL, '100', NULL, NULL, NULL),
 (16, '#C#', 4, NULL, 1, '¿Cuál es el tiempo máximo de conducción diaria?', '9 horas', '12 horas', '6 horas', NULL, '100', NULL, NULL, 'Nueve horas, ampliables a diez dos veces por semana.'),
 (17, '#C#', 4, NULL, 2, 'Tras 4 horas y media de conducción hay que descansar...', '45 minutos', '10 minutos', '2 horas', NULL, '100', NULL, NULL, NULL),
 (18, '#C#', 4, NULL, 1, 'El tacógrafo registra...', 'Los tiempos de conducción y descanso', 'El consumo', 'La carga', NULL, '100', NULL, NULL, NULL),
 (19, '#C#', 5, NULL, 2, 'La carga debe ir...', 'Bien sujeta y repartida', 'Suelta', 'Toda en la parte trasera', NULL, '100', NULL, NULL, NULL),
 (20, '#C#', 5, NULL, 1, 'Si la carga sobresale por detrás debe señalizarse con...', 'La señal V-20', 'Un pañuelo', 'Nada', NULL, '100', NULL, NULL, NULL),
 (21, '#B#', 6, NULL, 1, 'Un turismo puede arrastrar un remolque ligero de hasta...', '750 kg', '3.500 kg', '1.000 kg', NULL, '100', NULL, NULL, NULL),
 (22, '#B#', 6, NULL, 2, 'Los niños de menos de 135 cm deben viajar...', 'En un sistema de retención infantil', 'En el asiento delantero', 'Sin cinturón', NULL, '100', NULL, NULL, NULL),
 (23, '#B#', 6, NULL, 1, '¿Cuántas plazas puede tener como máximo un turismo con permiso B?', '9 incluido el conductor', '12', '15', NULL, '100', NULL, NULL, NULL);

INSERT INTO Libro VALUES
 (1, 0, 'Introducción', 'introduccion.html'),
 (2, 0, 'Tema 1: Señales', NULL),
 (3, 2, 'Señales de prioridad', 'senales_prioridad.html'),
 (4, 2, 'Señales de prohibición', 'senales_prohibicion.html'),
 (5, 0, 'Tema 2: Normas de circulación', NULL),
 (6, 5, 'Velocidad', 'velocidad.html'),
 (7, 5, 'Adelantamientos', 'adelantamientos.html');
